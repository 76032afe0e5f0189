/*
 * Robolectric tests that walk the account screens against a local BikeServer and check both what
 * the screens show and what the server ends up storing. Each test logs in a user with deposit 2,
 * builds the account info screen, then taps rows to reach the nickname, avatar, certification and
 * phone-change screens. Child screens are taken from the intents the caller started
 * (UserSteps.opened), driven by typing and clicking, and their results are handed back with
 * UserSteps.returnResult. Server calls run asynchronously, so every check that depends on a reply
 * waits with Host.waitUntil before asserting.
 */
package com.norterex.bike.activity.user;

import static com.norterex.bike.Host.click;
import static com.norterex.bike.activity.user.UserSteps.opened;
import static com.norterex.bike.activity.user.UserSteps.returnResult;
import static com.norterex.bike.activity.user.UserSteps.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.norterex.bike.App;
import com.norterex.bike.Host;
import com.norterex.bike.R;
import com.norterex.bike.activity.PhotoFactoryActivity;
import com.norterex.bike.activity.StepLogActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BikeServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoSetActivityTest {
    /**
     * Eleven digits, shown masked as "138****1111": the first three and last four digits are kept
     * and the middle four become asterisks.
     */
    static final String MOBILE = "13800001111";
    BikeServer server;
    UserInfoSetActivity info;

    /**
     * Runs once before any test in the class builds the app; each test then fetches the same
     * server again through Host.server() in logIn.
     */
    @BeforeClass
    public static void startServer() {
        Host.server();
    }

    @Before
    public void logIn() {
        server = Host.server();
        // The deposit is stored before Host.login, so the session starts with that value already
        // on the server.
        server.setDeposit(MOBILE, 2);
        Host.login(MOBILE);
        // The screen is built after logging in, so it renders the logged-in user rather than an
        // empty account.
        info = Robolectric.buildActivity(UserInfoSetActivity.class).setup().get();
    }

    /**
     * Reads a TextView's current text; the cast fails if the id names some other kind of view.
     */
    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndOpensTheStepLog() {
        assertEquals(server.user(MOBILE).nickname, text(info, R.id.txtUserNickName));
        // The screen masks 13800001111 to 138****1111, as worked out beside MOBILE.
        assertEquals("138****1111", text(info, R.id.txtPhone));
        assertEquals("未认证", text(info, R.id.txtIdentification));

        // Tapping the step log row must start StepLogActivity; opened fails if any other screen
        // was started.
        click(info.findViewById(R.id.rlStepLog));
        opened(info, StepLogActivity.class);
    }

    @Test
    public void aPhotoFromTheAlbumBecomesTheAvatar() throws Exception {
        click(info.findViewById(R.id.rlUserHeadPic));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        PhotoFactoryActivity photos = opened(info, PhotoFactoryActivity.class);

        // the device's album hands over a picture, then its cropper writes the square it cut
        byte[] photo = png();
        // The picture is written to the app's cache dir first, so the file URI handed back as the
        // album result points at real bytes.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        Files.write(picture.toPath(), photo);
        Intent pick = shadowOf(photos).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A pick result with data reaches the photo screen, which must then start a crop request.
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(photos).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The same bytes go to the path the crop request named in EXTRA_OUTPUT, so whatever is
        // uploaded must equal photo exactly.
        Files.write(new File(cropped.getPath()).toPath(), photo);
        shadowOf(photos).receiveResult(crop, Activity.RESULT_OK, new Intent());
        returnResult(info, photos);

        // The upload is asynchronous; the test waits until the user's head image URL contains
        // "/files/", which the served URL is expected to contain.
        Host.waitUntil(() -> App.getCurrentUser().getHeadimg().contains("/files/"));
        assertEquals(server.user(MOBILE).headimg, App.getCurrentUser().getHeadimg());
        // The image is fetched back from the server's URL and compared byte for byte with the PNG
        // that was handed in.
        try (InputStream served = new URL(server.user(MOBILE).headimg).openStream()) {
            assertArrayEquals(photo, served.readAllBytes());
        }
    }

    @Test
    public void aNewNicknameIsSaved() {
        click(info.findViewById(R.id.rlUserNickName));
        modifyNickNameActivity nick = opened(info, modifyNickNameActivity.class);
        // The nickname mixes a space, an ampersand and CJK characters, so it must reach the server
        // and come back unchanged.
        type(nick, R.id.etNickName, "骑行 达人&1");
        click(nick.findViewById(R.id.toolbar_subtitle));
        returnResult(info, nick);

        // Both the server record and the info screen must carry the new name once the nickname
        // screen has finished.
        assertEquals("骑行 达人&1", server.user(MOBILE).nickname);
        assertEquals("骑行 达人&1", text(info, R.id.txtUserNickName));
    }

    @Test
    public void realNameCertification() {
        click(info.findViewById(R.id.rlIdentification));
        CertificationActivity certification = opened(info, CertificationActivity.class);
        type(certification, R.id.etRealName, "张 三");
        // An 18-character number ending in X, which the screen accepts and the server certifies.
        type(certification, R.id.etIDNum, "11010119900307123X");
        click(certification.findViewById(R.id.btnSubmit));
        returnResult(info, certification);

        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The server's certification value must change from its starting value to 3, with the real
        // name stored beside it.
        assertEquals(3, server.user(MOBILE).certification);
        assertEquals("张 三", server.user(MOBILE).name);
        assertEquals("已认证", text(info, R.id.txtIdentification));
        assertEquals("张 三", text(info, R.id.txtRealName));
    }

    @Test
    public void certificationChecksTheIdNumberAndShowsTheServersRefusal() {
        // Built directly rather than reached from the info screen, since only the screen's own
        // checks are under test.
        CertificationActivity certification = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        type(certification, R.id.etRealName, "张三");
        // Only 17 characters: the screen refuses this locally, and the toast is there at once
        // without any wait.
        type(certification, R.id.etIDNum, "11010119900307123");
        click(certification.findViewById(R.id.btnSubmit));
        assertEquals("请填写真实的身份证号码", ShadowToast.getTextOfLatestToast());

        // Eighteen characters pass the local check, so the refusal comes from the server,
        // asynchronously; the screen stays open and the certification value stays at 1.
        type(certification, R.id.etIDNum, "1101011990030712XX");
        click(certification.findViewById(R.id.btnSubmit));
        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("身份证号码格式不正确"));
        assertFalse(certification.isFinishing());
        assertEquals(1, server.user(MOBILE).certification);
    }

    /** Asks for the old phone's code, types it and submits: the screen starts the change screen. */
    void verifyOldPhone(VerifyOldPhoneActivity verify) {
        click(verify.findViewById(R.id.txtGetCode));
        // The code request is asynchronous; the server's checkCode stays null until it has issued
        // a code for that number.
        Host.waitUntil(() -> server.checkCode(MOBILE) != null);
        type(verify, R.id.etCode, server.checkCode(MOBILE));
        click(verify.findViewById(R.id.btnSubmit));
        // Success here starts the change screen rather than finishing, so the wait is on a started
        // intent; it is only peeked, so callers can still take it.
        Host.waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
    }

    @Test
    public void theNewPhoneNumberIsStoredAndShown() {
        click(info.findViewById(R.id.rlChangePhone));
        VerifyOldPhoneActivity verify = opened(info, VerifyOldPhoneActivity.class);
        assertTrue(text(verify, R.id.txtCurrentPhoneTips).endsWith("138****1111"));
        verifyOldPhone(verify);

        // The change screen is opened from the verify screen's started intent, not from the info
        // screen.
        ChangePhoneActivity change = opened(verify, ChangePhoneActivity.class);
        type(change, R.id.etPhone, "13900002222");
        click(change.findViewById(R.id.txtGetCode));
        Host.waitUntil(() -> server.checkCode("13900002222") != null);
        type(change, R.id.etCode, server.checkCode("13900002222"));
        click(change.findViewById(R.id.btnSubmit));
        // Results unwind in order: change hands its result to verify first, then verify to info;
        // reversed, the info screen would never see the new number.
        returnResult(verify, change);
        returnResult(info, verify);

        // The server now keys the user by the new number.
        assertEquals("13900002222", server.user("13900002222").mobile);
        assertEquals("139****2222", text(info, R.id.txtPhone));
    }

    @Test
    public void aChangeScreenMadeAnewStillBindsAndReturnsTheNewNumber() {
        VerifyOldPhoneActivity verify = Robolectric.buildActivity(VerifyOldPhoneActivity.class).setup().get();
        verifyOldPhone(verify);

        ActivityController<ChangePhoneActivity> screen = Robolectric.buildActivity(ChangePhoneActivity.class,
                shadowOf(verify).getNextStartedActivity()).setup();
        type(screen.get(), R.id.etPhone, "13900002222");
        click(screen.get().findViewById(R.id.txtGetCode));
        // Waits for the code to be issued and for the latest dialog to close, so the recreation
        // happens after the request has completed.
        Host.waitUntil(() -> server.checkCode("13900002222") != null && !ShadowDialog.getLatestDialog().isShowing());
        // e.g. the phone is turned
        ChangePhoneActivity change = screen.recreate().get();
        type(change, R.id.etCode, server.checkCode("13900002222"));
        click(change.findViewById(R.id.btnSubmit));
        Host.waitUntil(change::isFinishing);

        // The result carries the new number under "newMobile", and the app's current user is
        // updated as well.
        assertEquals("13900002222", shadowOf(change).getResultIntent().getStringExtra("newMobile"));
        assertEquals("13900002222", App.getCurrentUser().getMobile());
    }

    @Test
    public void aWrongCodeForTheOldPhoneIsShown() {
        VerifyOldPhoneActivity verify = Robolectric.buildActivity(VerifyOldPhoneActivity.class).setup().get();
        click(verify.findViewById(R.id.txtGetCode));
        Host.waitUntil(() -> server.checkCode(MOBILE) != null);
        // "0000" stands in for a code the server did not issue, so verification must fail.
        type(verify, R.id.etCode, "0000");
        click(verify.findViewById(R.id.btnSubmit));

        Host.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码错误"));
        // A failed check starts no screen.
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void theNewNumberMustBeAMobileNumber() {
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        // Refused before any request: the toast appears at once and the server holds no code for
        // this number.
        type(change, R.id.etPhone, "16812345678");
        click(change.findViewById(R.id.txtGetCode));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.checkCode("16812345678"));
    }

    /**
     * Encodes an 8×8 bitmap filled with one opaque colour as PNG; the quality argument is ignored
     * for PNG, so the same input gives the bytes the avatar test later expects back from the
     * server.
     */
    private static byte[] png() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3080c0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
