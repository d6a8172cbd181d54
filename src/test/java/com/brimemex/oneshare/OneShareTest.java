package com.brimemex.oneshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.brimemex.oneshare.core.OneShareActivity;
import com.brimemex.oneshare.open.IOneShareCallback;
import com.brimemex.oneshare.open.IShareInitCallback;
import com.brimemex.oneshare.open.OneShareAPI;
import com.brimemex.oneshare.open.ShareAction;
import com.brimemex.oneshare.open.builder.ImageBuilder;
import com.brimemex.oneshare.open.builder.TextBuilder;
import com.brimemex.oneshare.open.builder.TextSuperGroupBuilder;
import com.brimemex.oneshare.open.builder.VideoBuilder;
import com.brimemex.oneshare.open.builder.WebPageBuilder;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import game.GameExample;
import game.ShareGame;

/**
 * Sharing as the game does it: init at start-up (ShareGame), then OneShareAPI.share with a built
 * action; the share screen hands the content to the platform's app, whose answer reaches the
 * game's IOneShareCallback. No WeChat, QQ or Weibo app is installed unless a test installs one and
 * answers as that app.
 */
@RunWith(RobolectricTestRunner.class)
public class OneShareTest {
    /**
     * These ids are the platform ids the callbacks report, e.g. "succeed 3" for QQ.
     */
    private static final int WECHAT_SESSION = 0, WECHAT_TIMELINE = 1, WEIBO = 2, QQ = 3, QZONE = 4;
    private final List<String> got = new ArrayList<>();
    private final IOneShareCallback callback = new IOneShareCallback() {
        public void onShareSucceed(int platformId) { got.add("succeed " + platformId); }
        // Failures are recorded only through onShareFailedWithCode, which carries the code these
        // tests compare.
        public void onShareFailed(int platformId, String errorMessage) { }
        public void onShareCancelled(int platformId) { got.add("cancelled " + platformId); }
        public void handleShareException(Exception e) { got.add("exception " + e); }
        public void onShareFailedWithCode(int platformId, int code, String errorMessage) {
            got.add("failed " + platformId + " " + code + " " + errorMessage);
        }
    };
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // ShareGame inits OneShare before each test; its result is read from GameExample.RECEIVED.
        ShareGame.start(game);
    }

    @Test
    public void initReadsTheAppIdsFromTheShareConfigAndAWrongKeyFails() {
        assertTrue(GameExample.RECEIVED.contains("share onInitSucceed"));
        final List<String> init = new ArrayList<>();
        // The configured app id with a different key must fail init with a fixed message.
        OneShareAPI.INSTANCE.init(game, GameExample.setting("share.appId"), "0123456789abcdef0123456789abcdef",
                new IShareInitCallback() {
                    public void onInitSucceed() { init.add("ok"); }
                    public void onInitFailed(String msg) { init.add(msg); }
                });
        assertEquals("[OneShare init error]", init.toString());
    }

    @Test
    public void thirdAppInstalledAsksThePackageManager() {
        // Ids 0 to 4 cover every platform; with nothing installed each answers false.
        for (int platform = WECHAT_SESSION; platform <= QZONE; platform++) {
            assertFalse(OneShareAPI.INSTANCE.isThirdAppInstalled(platform, game));
        }
        // TIM counts as QQ for Qzone and this Weibo variant counts for Weibo.
        install("com.tencent.tim");
        install("com.sina.weibog3");
        assertTrue(OneShareAPI.INSTANCE.isThirdAppInstalled(QZONE, game));
        assertTrue(OneShareAPI.INSTANCE.isThirdAppInstalled(WEIBO, game));
        // An id outside 0 to 4 answers false even with apps installed.
        assertFalse(OneShareAPI.INSTANCE.isThirdAppInstalled(7, game));
    }

    @Test
    public void withoutTheAppsEveryShareEndsAppMissing() {
        share(new TextBuilder(WECHAT_SESSION, callback).setText("hi").build());
        share(new VideoBuilder(WECHAT_TIMELINE, callback).withVideoUrl("https://v.example/1.mp4").build());
        share(new WebPageBuilder(QQ, callback).withUrl("https://example.com").build());
        share(new TextBuilder(WEIBO, callback).setText("hi").build());
        // Each failure comes in share order with its platform id: 0, 1, 3, 2.
        assertEquals("[failed 0 30002 未安装分享要使用的第三方APP或版本不符合, failed 1 30002 未安装分享要使用的第三方APP或版本不符合,"
                + " failed 3 30002 未安装分享要使用的第三方APP或版本不符合, failed 2 30002 未安装分享要使用的第三方APP或版本不符合]",
                got.toString());
    }

    @Test
    public void emptyTextIsRefusedBeforeTheShareScreen() {
        // Missing text is refused inside share, so no share screen is started.
        OneShareAPI.INSTANCE.share(new TextBuilder(WEIBO, callback).build(), game);
        assertEquals("[failed 2 30008 分享内容或标题缺失]", got.toString());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void localImageToQQReachesQQAndItsAnswerTheGame() throws Exception {
        install(Tencent.QQ_PACKAGE);
        String image = imageFile();
        OneShareActivity screen = share(new ImageBuilder(QQ, callback).withImagePath(image).build());
        ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Tencent.QQ_PACKAGE, sent.intent.getPackage());
        // req_type 5 is a local image to QQ; a web page to Qzone sends 1 and an image publish to
        // Qzone sends 3.
        assertEquals(5, sent.intent.getIntExtra("req_type", 0));
        assertEquals(image, sent.intent.getStringExtra("imageLocalUrl"));
        shadowOf(screen).receiveResult(sent.intent, Activity.RESULT_OK,
                new Intent().putExtra(Tencent.EXTRA_SHARE_RESULT, "complete"));
        assertEquals("[succeed 3]", got.toString());
        // The share screen finishes once the platform's answer has reached the game.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webPageToQzoneAndACancelInQQ() throws Exception {
        install(Tencent.QQ_PACKAGE);
        OneShareActivity screen = share(new WebPageBuilder(QZONE, callback).withUrl("https://example.com/e")
                .withThumb("https://example.com/t.png").setTitle("T").build());
        Intent sent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(1, sent.getIntExtra("req_type", 0));
        assertEquals("https://example.com/e", sent.getStringExtra("targetUrl"));
        assertEquals("https://example.com/t.png", sent.getStringExtra("imageUrl"));
        // RESULT_CANCELED with no data is reported as a cancel for Qzone, id 4.
        shadowOf(screen).receiveResult(sent, Activity.RESULT_CANCELED, null);
        assertEquals("[cancelled 4]", got.toString());
    }

    @Test
    public void imageToQzoneOnlyPublishesTheImage() throws Exception {
        install(Tencent.QQ_PACKAGE);
        String image = imageFile();
        OneShareActivity screen = share(new ImageBuilder(QZONE, callback).withImagePath(image)
                .withOnlyShareImage(true).setTitle("T").build());
        ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Tencent.REQUEST_QZONE_PUBLISH, sent.requestCode);
        assertEquals(3, sent.intent.getIntExtra("req_type", 0));
        // An image-only Qzone share sends the image as a one-element list.
        assertEquals("[" + image + "]", String.valueOf(sent.intent.getStringArrayListExtra("imageUrl")));
    }

    @Test
    public void qqTakesNoPlainText() {
        install(Tencent.QQ_PACKAGE);
        share(new TextBuilder(QQ, callback).setText("hi").build());
        assertEquals("[failed 3 30007 不支持纯文本分享]", got.toString());
    }

    @Test
    public void textToWeiboReachesWeiboAndItsAnswerTheGame() {
        install("com.sina.weibo");
        OneShareActivity screen = share(new TextBuilder(WEIBO, callback).setText("hi").setTitle("T").build());
        Intent sent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.sina.weibo", sent.getPackage());
        assertEquals("hi", sent.getStringExtra(WBAPIFactory.EXTRA_TEXT));
        shadowOf(screen).receiveResult(sent, Activity.RESULT_OK,
                new Intent().putExtra(WBAPIFactory.EXTRA_SHARE_RESULT, "complete"));
        assertEquals("[succeed 2]", got.toString());
    }

    @Test
    public void localImageToWeiboGoesAsAFileProviderUri() throws Exception {
        install("com.sina.weibo");
        OneShareActivity screen = share(new ImageBuilder(WEIBO, callback).withImagePath(imageFile()).build());
        Intent sent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<Uri> images = sent.getParcelableArrayListExtra(WBAPIFactory.EXTRA_IMAGE_LIST);
        assertEquals("content", images.get(0).getScheme());
        // The authority is the package name plus ".onesharefileprovider", so the manifest's
        // provider must use the same one.
        assertEquals(game.getPackageName() + ".onesharefileprovider", images.get(0).getAuthority());
        // Nothing reaches the game until Weibo answers.
        assertTrue(got.isEmpty());
    }

    @Test
    public void superGroupTextToWeiboAndWeibosErrorReachTheGame() {
        install("com.sina.weibo");
        OneShareActivity screen = share(new TextSuperGroupBuilder(WEIBO, callback).withSgName("group")
                .withSecName("sec").setText("hi").build());
        Intent sent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("group", sent.getStringExtra(WBAPIFactory.EXTRA_SG_NAME));
        assertEquals("hi", sent.getStringExtra(WBAPIFactory.EXTRA_TEXT));
        shadowOf(screen).receiveResult(sent, Activity.RESULT_OK, new Intent()
                .putExtra(WBAPIFactory.EXTRA_SHARE_RESULT, "error").putExtra(WBAPIFactory.EXTRA_ERROR_CODE, 7)
                .putExtra(WBAPIFactory.EXTRA_ERROR_MESSAGE, "blocked"));
        // A Weibo error becomes code 30999 with Weibo's own code and message, "7 : blocked".
        assertEquals("[failed 2 30999 7 : blocked]", got.toString());
    }

    @Test
    public void webPageToWeiboNeedsALink() {
        install("com.sina.weibo");
        share(new WebPageBuilder(WEIBO, callback).setTitle("T").build());
        assertEquals("[failed 2 30005 分享链接不能为空]", got.toString());
    }

    /** The game's share call, then the share screen it opens. */
    private OneShareActivity share(ShareAction action) {
        OneShareAPI.INSTANCE.share(action, game);
        // getNextStartedActivity consumes the intent, so each share call must start exactly one
        // share screen.
        Intent screen = shadowOf(game).getNextStartedActivity();
        assertEquals(OneShareActivity.class.getName(), screen.getComponent().getClassName());
        OneShareActivity activity = Robolectric.buildActivity(OneShareActivity.class, screen).setup().get();
        // The screen posts its hand-off to the platform's app, which runs only when the looper
        // idles.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Installing through the shadow package manager is what isThirdAppInstalled and the share
        // screen see.
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    private String imageFile() throws Exception {
        File file = new File(game.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return file.getAbsolutePath();
    }
}
