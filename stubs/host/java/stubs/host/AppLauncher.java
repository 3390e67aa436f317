/*
 * Host stand-in: plays Android's part for the README's start command. Under Robolectric it creates the app, launches
 * the LAUNCHER activity, runs the app's timers and requests, starts each activity and service the app asks for, and
 * reports what a user would see. Not a test: `mvn test` does not run it.
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fenlero.client.R;
import com.fenlero.client.activity.ActLogin;
import com.fenlero.client.activity.ActSplash;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pe.com.renlerel.dao.DaoMaestros;
import stubserver.StubServer;

public class AppLauncher {

    private record Starter(Activity by, IntentForResult request) {
    }

    private static final List<ActivityController<?>> running = new ArrayList<>();
    /** Each activity started for a result: the activity in front that started it, and its request. */
    private static final Map<Activity, Starter> startedForResult = new HashMap<>();
    private static Activity front;
    private static int services;
    private static boolean reporting;
    private static int shots;

    /** `[<email> <password>]`: with them, logs in on the login screen and launches the app again. */
    public static void main(String[] args) {
        System.setProperty("host.args", String.join(" ", args));
        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric's runner gives the app its Android; this one run is the start. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void start() throws Exception {
            StubServer.start(8089);
            reporting = true;
            String[] args = System.getProperty("host.args", "").trim().split(" +");
            List<Activity> seen = launch();
            Activity last = seen.get(seen.size() - 1);
            DaoMaestros dao = new DaoMaestros(last);
            System.out.println("-- the app's database holds the server's master data: " + dao.fnAllTipoPago().size()
                    + " payment types, " + dao.fnAllMotivoCancelacion().size() + " cancel reasons");
            if (args.length == 2 && last instanceof ActLogin) {
                openAccount(args[0], args[1]);
                System.out.println("-- the user opens the login form and logs in");
                Activity form = click(click(last, R.id.btn_registrar), R.id.btn_login_ingresar);
                ((EditText) form.findViewById(R.id.edt_login_email)).setText(args[0]);
                ((EditText) form.findViewById(R.id.edt_login_contra)).setText(args[1]);
                click(form, R.id.btn_login_ingresar);
                System.out.println("-- the app launched again");
                launch();
            }
        }
    }

    /** The account the person names, as if opened earlier on the operator's server (the stand-in starts empty). */
    private static void openAccount(String email, String clave) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://127.0.0.1:8089/wsnexusclientemovil/api/usuario/wmRegistrarUsuario").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"email\":\"" + email + "\",\"clave\":\"" + clave
                + "\",\"nombreCompleto\":\"" + email.split("@")[0] + "\",\"tipoCliente\":\"P\"}").getBytes("UTF-8"));
        System.out.println("-- account " + email + " on the server stand-in: HTTP " + c.getResponseCode());
    }

    /** Clicks the view as a user does and follows the app; returns the screen then in front. */
    private static Activity click(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        List<Activity> seen = follow();
        return seen.isEmpty() ? screen : seen.get(seen.size() - 1);
    }

    /** Launches the app as its launcher icon does and follows it until it rests; returns the activities shown. */
    public static List<Activity> launch() throws InterruptedException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActSplash.class);
        running.clear();
        startedForResult.clear();
        List<Activity> seen = new ArrayList<>();
        seen.add(show(main));
        seen.addAll(follow());
        return seen;
    }

    /** Runs the main looper's clock and the requests' threads; starts what the app asks for, until 3 s pass quiet. */
    public static List<Activity> follow() throws InterruptedException {
        List<Activity> seen = new ArrayList<>();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            for (ActivityController<?> c : new ArrayList<>(running)) {
                if (c.get().isFinishing()) {
                    running.remove(c);
                    c.pause().stop().destroy();
                    Starter started = startedForResult.remove(c.get());
                    // As Android does, the finished activity's result goes back to the activity that started it for one.
                    if (started != null && !started.by().isDestroyed()) {
                        shadowOf(started.by()).receiveResult(started.request().intent,
                                shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                }
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) startService(service);
            IntentForResult request = front == null ? null : shadowOf(front).getNextStartedActivityForResult();
            if (request == null) continue;
            Intent next = request.intent;
            Activity by = running.isEmpty() ? null : running.get(running.size() - 1).get();
            quietSince = System.currentTimeMillis();
            if (next.getComponent() == null) {
                System.out.println("-- the app asks for " + next);
                continue;
            }
            seen.add(show(next));
            if (by != null && request.requestCode >= 0) startedForResult.put(front, new Starter(by, request));
        }
        return seen;
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, ++services);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            running.add(c);
            front = c.get();
            if (reporting) {
                shadowOf(Looper.getMainLooper()).idle();
                report(c.get());
            }
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the activity's visible texts and its toolbar's menu, and draws its screen into target/start/<nn>-<name>.png. */
    private static void report(Activity a) {
        System.out.println("== " + a.getClass().getSimpleName());
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>(), menu = new ArrayList<>();
        texts(root, texts, menu);
        System.out.println("   texts: " + texts);
        if (!menu.isEmpty()) System.out.println("   menu: " + menu);
        try {
            int w = root.getWidth() > 0 ? root.getWidth() : 320, h = root.getHeight() > 0 ? root.getHeight() : 470;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(String.format("target/start/%02d-%s.png", ++shots, a.getClass().getSimpleName()));
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screen: " + png);
        } catch (Throwable e) {
            System.out.println("   screen: not drawn (" + e + ")");
        }
    }

    private static void texts(View v, List<String> out, List<String> menu) {
        if (!v.isShown()) return;
        if (v instanceof Toolbar) {
            Menu m = ((Toolbar) v).getMenu();
            for (int i = 0; i < m.size(); i++) menu.add(String.valueOf(m.getItem(i).getTitle()));
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.add(s.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out, menu);
        }
    }
}
