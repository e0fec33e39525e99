/*
 * Starts MainActivity under Robolectric for every test and gives subclasses ways to drive it and
 * see what it draws. start() takes the game thread and GL view from the activity, reports the
 * surface size and seeds the shared event clock; end() tears down whatever a test left running.
 * The gesture helpers turn world points into pixels and share time, so every event is later than
 * the one before. frame() runs the real renderer against the recording Gl. waitFor and steps let
 * the separately running game thread catch up.
 */
package obbera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the tests: MainActivity built under Robolectric with an 800 x 600 surface,
 * touches in world units sent through the activity, and a GL10 that records what is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land-mdpi")
public abstract class Host {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    LipsGameThread game;
    LipsGLSurfaceView view;
    Gl gl;
    /**
     * down is the current gesture's down time; time is the last event time handed out by touch and
     * fingers.
     */
    long down, time;

    @Before
    public void start() {
        // A phone reads the media itself.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // setup() takes the activity through create, start and resume, so the game thread and the
        // view exist when they are read below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        game = activity.lGameThread;
        view = Global.glSurfaceView;
        // Robolectric makes no GL surface: the host reports its size.
        view.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        time = SystemClock.uptimeMillis();
    }

    @After
    public void end() throws InterruptedException {
        // Skipped when a test has already destroyed the activity itself, as
        // pauseStopsLoopAndMusicRestartResumes does.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Waits at most 2 s, so a thread that keeps running cannot hold up the next test; join
        // returns either way.
        game.join(2000);
    }

    /** Polls the game thread, which runs on real time, while the main looper runs as a phone's. */
    void waitFor(BooleanSupplier done) {
        // The deadline is 10 s of wall-clock time. Before each 5 ms recheck the main looper runs
        // its queued tasks, so posted work advances as well as the game thread.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(5000000);
        }
    }

    void steps(int n) {
        // Sleeps 17 ms of real time per step, so steps(10) waits 170 ms, then runs whatever the
        // main looper has queued.
        LockSupport.parkNanos(n * 17000000L);
        shadowOf(Looper.getMainLooper()).idle();
    }

    float px(float x) {
        // World x from -2 to 2 spans the view's width: on 800 pixels, x = 0 gives 400 and x = 1.8
        // gives 760.
        return (x + 2) / 4 * view.getWidth();
    }

    float py(float y) {
        // World y runs from 1.5 at the top to -1.5 at the bottom, against screen y: y = -0.55
        // lands at (1.5 + 0.55) / 3 = 0.683 of the height.
        return (1.5f - y) / 3 * view.getHeight();
    }

    /** One finger at world point (x, y); each event comes 10 ms after the last. */
    void touch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts 1000 ms after the previous event; JobsTest winds time back
            // to make two taps 100 ms apart.
            down = time += 1000;
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, time += 10, action, px(x), py(y), 0));
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void fling(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // Four moves at quarter points: fling(1, 1, 1, -0.2) passes y = 0.7, 0.4, 0.1 and -0.2,
        // and the whole gesture spans 50 ms.
        for (int i = 1; i <= 4; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** Two fingers: finger 0 at (x0, y0), finger 1 at (x1, y1). */
    void fingers(int action, float x0, float y0, float x1, float y1) {
        PointerProperties[] p = { new PointerProperties(), new PointerProperties() };
        p[0].id = 0;
        p[1].id = 1;
        PointerCoords[] c = { new PointerCoords(), new PointerCoords() };
        c[0].x = px(x0);
        c[0].y = py(y0);
        c[1].x = px(x1);
        c[1].y = py(y1);
        // Reuses the first finger's down time. After the pointer count, properties and coords come
        // metaState, buttonState, x and y precision of 1, then device id, edge flags, source and
        // flags, all 0.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, time += 10, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Finger 0 goes down, finger 1 joins, both move to the ends, finger 1 lifts, then finger 0. */
    void pinch(float x0, float y0, float x1, float y1, float ex0, float ey0, float ex1, float ey1) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        // Pointer index 1 in the action's index bits, so POINTER_DOWN and POINTER_UP name finger
        // 1, whose id is also 1.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(MotionEvent.ACTION_POINTER_DOWN | second, x0, y0, x1, y1);
        // Halfway point: the first pinch in JobsTest passes y = 1.05 and -1.05 here.
        fingers(MotionEvent.ACTION_MOVE, x0 + (ex0 - x0) / 2, y0 + (ey0 - y0) / 2, x1 + (ex1 - x1) / 2, y1 + (ey1 - y1) / 2);
        fingers(MotionEvent.ACTION_MOVE, ex0, ey0, ex1, ey1);
        fingers(MotionEvent.ACTION_POINTER_UP | second, ex0, ey0, ex1, ey1);
        // The final UP arrives 510 ms after finger 1 lifts, not 10 ms.
        time += 500;
        touch(MotionEvent.ACTION_UP, ex0, ey0);
    }

    /** Draws one frame with the activity's own renderer and returns what it drew. */
    List<Draw> frame() {
        LipsRenderer renderer = ReflectionHelpers.getField(view, "mRenderer");
        // The first call makes one Gl for the test and reports the surface size through it; later
        // frames reuse it.
        if (gl == null) {
            gl = new Gl();
            renderer.onSurfaceChanged(gl.gl, view.getWidth(), view.getHeight());
        }
        // The same list is cleared and refilled, so a list returned earlier changes on the next
        // call.
        gl.draws.clear();
        renderer.onDrawFrame(gl.gl);
        return gl.draws;
    }

    int hearts() {
        // Each heart is 6 vertices of a heart draw, so a draw of 60 vertices counts as 10 hearts.
        return frame().stream().filter(d -> d.texture == Gl.HEART).mapToInt(d -> d.count / 6).sum();
    }

    /**
     * One glDrawArrays: the texture bound at that moment, the vertex count, and the last vertex
     * and colour buffers handed over, kept by reference.
     */
    static class Draw {
        int texture, count;
        FloatBuffer vertices, colors;
    }

    /** Hands out texture names 1, 2, 3... in load order and records each glDrawArrays. */
    static class Gl implements InvocationHandler {
        // Names in LipsRenderer.loadTextures' order.
        static final int LOGO = 1, MENU = 2, START = 3, START_ON = 4, OPTION = 5, OPTION_ON = 6, BACKGROUND = 7,
                OBACK = 8, BGM = 9, SE = 10, BGM_ON2 = 12, BGM_OFF1 = 13, SE_ON1 = 15, SE_ON2 = 16, SE_OFF1 = 17,
                SE_OFF2 = 18, BACK2 = 20, HEART = 23, KISS = 24, LIPS = 25;
        final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
        final List<Draw> draws = new ArrayList<>();
        /**
         * names is the last texture name given out; bound follows every glBindTexture, including a
         * bind of 0.
         */
        int names, bound;
        FloatBuffer vertices, colors;

        @Override
        public Object invoke(Object proxy, Method m, Object[] a) {
            switch (m.getName()) {
                // Writes one new name at the given offset of the array argument, so the nth
                // texture generated is named n.
                case "glGenTextures":
                    ((int[]) a[1])[(int) a[2]] = ++names;
                    break;
                case "glBindTexture":
                    bound = (int) a[1];
                    break;
                case "glVertexPointer":
                    vertices = (FloatBuffer) a[3];
                    break;
                case "glColorPointer":
                    colors = (FloatBuffer) a[3];
                    break;
                // a[2] is count in glDrawArrays(mode, first, count).
                case "glDrawArrays":
                    Draw d = new Draw();
                    d.texture = bound;
                    d.count = (int) a[2];
                    d.vertices = vertices;
                    d.colors = colors;
                    draws.add(d);
                    break;
            }
            return null;
        }
    }
}
