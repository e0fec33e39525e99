/*
 * Checks two rules without the activity: buttons miss points that lie exactly on their edge, and a
 * ParticleSystem moves, fades and expires hearts and drops additions it has no room for, as
 * recorded by Host.Gl.
 */
package obbera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.openglframework.ParticleSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void buttonsMissOnTheirEdge() {
        OvalButton oval = new OvalButton(1.0f, 0, 0.5f);
        // Read as centre (1, 0) and radius 0.5: (1.3, 0.3) lies 0.42 away and hits, while (1.5, 0)
        // lies exactly 0.5 away and misses.
        assertTrue(oval.inBound(1.3f, 0.3f));
        assertFalse(oval.inBound(1.5f, 0));
        SquareButton square = new SquareButton(0, 0, 2, 1);
        // Edges at x = ±1 and y = ±0.5; touched follows the latest result.
        assertTrue(square.inBound(0.9f, -0.4f));
        assertTrue(square.touched);
        assertFalse(square.inBound(1, 0));
        assertFalse(square.inBound(0, 0.5f));
        assertFalse(square.touched);
    }

    @Test
    public void heartsMoveFadeExpireAndDropWhenFull() {
        Host.Gl gl = new Host.Gl();
        ParticleSystem hearts = new ParticleSystem(2, 3);
        hearts.add(0, 0, 0.2f, 0.1f, -0.1f);
        hearts.update();
        hearts.draw(gl.gl, 1);
        Host.Draw first = gl.draws.get(0);
        assertEquals(6, first.count);
        // After one update the heart is at (0.1, -0.1), so its top-left corner is (0, 0) and its
        // alpha is 1 - 1/3.
        assertEquals(0.0f, first.vertices.get(0), 1e-6f);
        assertEquals(0.0f, first.vertices.get(1), 1e-6f);
        assertEquals(2 / 3f, first.colors.get(3), 1e-6f);

        hearts.add(1, 1, 0.2f, 0, 0);
        hearts.add(5, 5, 0.2f, 0, 0);
        // The third add finds no room; after two more updates only the heart at (1, 1) remains,
        // with its left edge at 0.9.
        hearts.update();
        hearts.update();
        hearts.draw(gl.gl, 1);
        Host.Draw left = gl.draws.get(1);
        assertEquals(6, left.count);
        assertEquals(0.9f, left.vertices.get(0), 1e-6f);
    }
}
