/*
 * Round button: inBound compares the squared distance to the centre with the stored rr, so no
 * square root is needed and the rim itself counts as outside.
 */
package obbera;

public class OvalButton {
    public float x,y,r,rr;  //中心x座標、中心y座標、半径、半径の2乗
    public boolean touched=false;
    public OvalButton(float posx,float posy,float radius){
        x=posx;
        y=posy;
        r=radius;
        rr=radius*radius;
    }
    //指のタッチした位置と中心との距離の2乗が半径の2乗より小さいかどうかを判定
    public boolean inBound(float in_x,float in_y){
        if ((in_x - x) * (in_x - x) + (in_y - y) * (in_y - y) < rr) {
            return true;
        }
        return false;
    }
}
