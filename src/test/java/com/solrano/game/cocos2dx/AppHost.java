/*
 * Drives the game under Robolectric. It builds Lua_SDK and installs a WeChat package that the
 * WeChat SDK accepts. It then reads back what went out: the started-activity queue for requests to
 * WeChat, the Cocos2dxLuaJavaBridge log for Lua calls, and captured System.out for prints. The
 * readers idle the main looper first, so work posted there has run before anything is inspected.
 */
package com.solrano.game.cocos2dx;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Test helper: starts the game, plays the WeChat app and reads what Lua and the console were given.
 */
public final class AppHost {

    /** WeChat's certificate, which the opensdk checks (WXApiImplComm.validateAppSignature). */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * setup() runs create, start, postCreate, resume and visible, so Lua_SDK.context is set by the
     * time this returns.
     */
    public static Lua_SDK startGame() {
        return Robolectric.buildActivity(Lua_SDK.class).setup().get();
    }

    /** Installs WeChat (com.tencent.mm) that supports the given API level. */
    public static void installWeChat(int supportApi) {
        // Calling this again with another level reinstalls the package under the same name;
        // WeiXinPayDelegateTest does this to move from 0x22000001 to 0x22000002.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.setLongVersionCode(supportApi);
        // Signature(String) parses the constant as hex-encoded certificate bytes.
        info.signatures = new Signature[] {new Signature(WECHAT_SIGNATURE)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", supportApi);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        // A MAIN/LAUNCHER activity is registered so that a launch-intent lookup for the package
        // finds one, as it would for an installed app.
        ComponentName main = new ComponentName(info.packageName, "com.tencent.mm.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // IfNotPresent keeps a second installWeChat call from adding the activity twice.
        packageManager.addActivityIfNotPresent(main);
        packageManager.addIntentFilterForActivity(main, launcher);
    }

    /** The next Intent that started an activity (WeChat, in these tests), or null. */
    public static Intent sentToWeChat() {
        // The started activities form a queue and this call removes the oldest. Two calls after
        // one launch give that intent and then null, and the null checks in the tests depend on
        // earlier steps having taken their intents.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** WeChat's answer, as the callback activities get it. */
    public static Intent answer(int type, int errCode) {
        // type picks the kind of answer, as the tests use it: 1 login, 2 share, 5 pay; errCode is
        // WeChat's result code.
        return new Intent().putExtra("type", type).putExtra("errCode", errCode);
    }

    /** "handle value" of the last Lua call, or null. */
    public static String luaGot() {
        // Idling first lets Lua calls posted to the main looper log before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        String got = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            // The last match wins, so the result is the newest call's callback id and value, for
            // example "11 c0de".
            if (item.msg.startsWith("callLuaFunctionWithString ")) {
                got = item.msg.substring("callLuaFunctionWithString ".length());
            }
        }
        return got;
    }

    /**
     * Like Runnable but allowed to throw, so lambdas around reflective or IO calls need no try
     * block.
     */
    public interface Call {
        void run() throws Exception;
    }

    /** Runs a call and returns what it printed, printing it too. */
    public static String stdout(Call call) throws Exception {
        // In the finally block the capture is echoed to the real console and System.out is
        // restored, even when the call throws.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            call.run();
            // Idling inside the capture also catches prints from work that the call posted to the
            // main thread.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(console);
            console.print(printed);
        }
        // toString decodes the captured bytes with the platform's default charset.
        return printed.toString();
    }

    /** Calls a private static method of LuaToJavaFunc, as the Lua bridge does. */
    public static void callLuaToJava(String name, String... args) throws Exception {
        // Looks up the overload with exactly args.length String parameters; any other signature
        // throws NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = LuaToJavaFunc.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        // A null receiver fits a static method. The cast spreads args as separate arguments
        // instead of passing the array as one, and exceptions thrown inside arrive wrapped in
        // InvocationTargetException.
        method.invoke(null, (Object[]) args);
    }
}
