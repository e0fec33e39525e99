/*
 * Axis-aligned button centred on (x, y), w wide and h tall. inBound uses strict comparisons, so
 * edges count as outside. Every call overwrites touched, which makes getTextureid return the
 * pressed texture rface instead of face.
 */
package obbera;

import android.util.Log;

public class SquareButton {
    public float x,y, w,h;
    public int face, rface;
    public boolean touched=false;
    public SquareButton(float posx, float posy, float ww, float hh) {
        x=posx;
        y=posy;
        w=ww;
        h=hh;
    }
    public int getTextureid(){
        if(touched) {
            return rface;
        }
        return face;
    }
    public boolean inBound(float in_x,float in_y){
        Log.v("Menu","x="+x+" y="+y);
        if(in_x > x-w/2 && in_x < x+w/2
                && in_y > y-h/2 && in_y < y+h/2){
            touched =true;
        }else{
            touched =false; //アウトオブバウンド。このボタン上に無かったことになる。
            return false;
        }
        return true;
    }
}
