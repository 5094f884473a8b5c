/*
 * Covers the gym application flow: the apply entry on the main screen, the application form with
 * its address and picture inputs, the review states, the approved manager home and the publicity
 * picture grid. tapGymApply starts the main screen and taps the entry, and the backend's apply
 * status decides what opens next. Picture inputs are answered by calling the activity's album
 * callback with request code 1001. Pictures that are cropped also receive a crop result carrying a
 * list of output paths. Every upload returns the same stubbed path, so the request bodies can be
 * matched against fixed strings.
 */
package com.app.manage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.jsfmanage.JsfMagnSuccessMainActivity;
import com.app.ui.activity.jsfmanage.JsfResMagnActivity;
import com.app.ui.activity.jsfmanage.JsfWaitMainActivity;
import com.app.ui.activity.jsfmanage.JsfglPublicityImgActivty;
import com.app.ui.activity.main.JmjsMainActivity;
import com.jinmei.jmjs.R;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apply to manage a gym, wait, manager home, publicity pictures. */
public class GymApplyTest extends JobTest {

    /**
     * Waits until the tap either starts an activity or shows a toast, because the apply status
     * decides which of the two happens. The caller then checks the one it expects.
     */
    private JmjsMainActivity tapGymApply() {
        JmjsMainActivity main = Robolectric.buildActivity(JmjsMainActivity.class).setup().get();
        main.findViewById(R.id.main_user_jskrz_root_id).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return main;
    }

    @Test
    public void noApplicationYetOpensTheFormWhichUploadsEveryPictureAndSendsTheApplication() throws Exception {
        // Every upload answers with the single path up/p.png, so license, logo and photos all end
        // up with that path.
        backend.put("POST", "/file/upload", "{\"paths\":[\"up/p.png\"]}");
        backend.put("POST", "/users/gym/apply", "{}");
        // With no apply status stubbed, the tap opens the form screen.
        JsfResMagnActivity form = startNext(tapGymApply(), JsfResMagnActivity.class);

        ((EditText) form.findViewById(R.id.jsf_mg_name_id)).setText("星光健身");
        ((EditText) form.findViewById(R.id.jsf_mg_tel_id)).setText("13800000000");
        ((EditText) form.findViewById(R.id.jsf_mg_mj_id)).setText("300");
        ((EditText) form.findViewById(R.id.ms)).setText("两层器械区");
        form.findViewById(R.id.jsf_dz_name_id).performClick();
        // The address picker result carries "address", "lat" and "log". The posted body shows
        // address and lat as location_address and location_lat.
        Intent picked = new Intent().putExtra("address", "长江路1号").putExtra("lat", 31.2).putExtra("log", 121.4);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // Seven pictures, img1 and the six jsf_zp images, are taken straight from the album.
        int[] pictures = {R.id.img1, R.id.jsf_zp_img1, R.id.jsf_zp_img2, R.id.jsf_zp_img3, R.id.jsf_zp_img4,
                R.id.jsf_zp_img5, R.id.jsf_zp_img6};
        for (int id : pictures) {
            pick(form, id);
        }
        // These three pictures also go through a crop step. The crop result returns a one-item
        // path list under the album crop key.
        for (int id : new int[]{R.id.sfz_zm_img_id, R.id.img3, R.id.jsf_logo_id}) {
            pick(form, id);
            Intent cropped = new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", list(picture("picked.png").get(0).getPath()));
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, cropped);
        }
        form.findViewById(R.id.jsf_sq_clck_id).performClick();

        awaitRequest("POST", "/users/gym/apply");
        // Ten pictures give 5 uploads. The next test shows that one upload bundles the six gym
        // photos, leaving 4 uploads for img1 and the three cropped pictures.
        assertEquals(5, backend.requests("POST", "/file/upload").size());
        String sent = backend.requests("POST", "/users/gym/apply").get(0).body;
        assertTrue(sent, sent.contains("\"name\":\"星光健身\"") && sent.contains("\"location_address\":\"长江路1号\"")
                && sent.contains("\"license\":\"up/p.png\"") && sent.contains("\"logo\":\"up/p.png\"")
                && sent.contains("\"photos\":[\"up/p.png\"]") && sent.contains("\"location_lat\":31.2"));
        // After a successful send, the form finishes and shows the pending-review toast.
        await(form::isFinishing);
        assertEquals("提交成功等待审核！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGymPhotosUploadHoldsTheSixGymPicturesOnly() throws Exception {
        backend.put("POST", "/file/upload", "{\"paths\":[\"up/p.png\"]}");
        backend.put("POST", "/users/gym/apply", "{}");
        // Built directly, so the address is typed into jsf_dz_name_id instead of coming from the
        // picker.
        JsfResMagnActivity form = Robolectric.buildActivity(JsfResMagnActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.jsf_mg_name_id)).setText("星光健身");
        ((EditText) form.findViewById(R.id.jsf_mg_tel_id)).setText("13800000000");
        ((TextView) form.findViewById(R.id.jsf_dz_name_id)).setText("长江路1号");
        ((EditText) form.findViewById(R.id.jsf_mg_mj_id)).setText("300");
        ((EditText) form.findViewById(R.id.ms)).setText("两层器械区");
        for (int id : new int[]{R.id.img1, R.id.jsf_zp_img1, R.id.jsf_zp_img2, R.id.jsf_zp_img3, R.id.jsf_zp_img4,
                R.id.jsf_zp_img5, R.id.jsf_zp_img6}) {
            pick(form, id);
        }
        for (int id : new int[]{R.id.sfz_zm_img_id, R.id.img3, R.id.jsf_logo_id}) {
            pick(form, id);
            Intent cropped = new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", list(picture("cropped.png").get(0).getPath()));
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, cropped);
        }
        form.findViewById(R.id.jsf_sq_clck_id).performClick();

        awaitRequest("POST", "/users/gym/apply");
        // Index 4 is the fifth upload, which carries the gym photos.
        String photos = backend.requests("POST", "/file/upload").get(4).body;
        // Counts the occurrences of the file part name. The -1 limit keeps trailing empty pieces,
        // so the count stays exact even if the body ends with the marker. The expected count is 6:
        // jsf_zp_img1 to jsf_zp_img6, without img1.
        assertEquals(6, photos.split("name=\"file\"", -1).length - 1);
    }

    @Test
    public void theFormAsksForEveryFieldAndEveryPicture() {
        // Each submit stops at the first missing input, in this order: name, phone, address, area,
        // description, then pictures. Each stop has its own toast.
        JsfResMagnActivity form = Robolectric.buildActivity(JsfResMagnActivity.class).setup().get();
        View submit = form.findViewById(R.id.jsf_sq_clck_id);
        submit.performClick();
        assertEquals("请输入健身房昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.jsf_mg_name_id)).setText("星光健身");
        submit.performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.jsf_mg_tel_id)).setText("13800000000");
        submit.performClick();
        assertEquals("请选择健身房地址", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.jsf_dz_name_id)).setText("长江路1号");
        submit.performClick();
        assertEquals("请输入健身房面积", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.jsf_mg_mj_id)).setText("300");
        submit.performClick();
        assertEquals("请填写健身房描述", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.ms)).setText("两层器械区");
        submit.performClick();
        assertEquals("图片都必须选择哦 ！", ShadowToast.getTextOfLatestToast());
        // No request is sent while validation fails, not even an upload.
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void anApplicationUnderReviewWaitsAndARefusedOneShowsWhy() {
        // examine 0 means the application is under review and opens the waiting screen.
        backend.put("GET", "/users/gym/apply", "{\"examine\":0}");
        startNext(tapGymApply(), JsfWaitMainActivity.class);

        // examine -1 means refused: examine_message becomes the toast and no screen is started.
        backend.put("GET", "/users/gym/apply", "{\"examine\":-1,\"examine_message\":\"营业执照不清晰\"}");
        JmjsMainActivity main = tapGymApply();
        assertEquals("营业执照不清晰", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }

    @Test
    public void anApprovedManagerSeesTheHomeWithTodaysFiguresAndPictures() {
        backend.put("GET", "/users/gym/apply", "{\"examine\":1}");
        // s1 to s4 are shown in txt1 to txt4. s3 3000 appears as "3000.0" while s4 7 appears as
        // "7", so the fields are formatted differently.
        backend.put("GET", "/manage", "{\"stats\":{\"s1\":120.5,\"s2\":800,\"s3\":3000,\"s4\":7}}");
        backend.put("GET", "/manage/gym/pictures", "[{\"id\":1,\"file\":\"gym/a.png\"}]");
        JsfMagnSuccessMainActivity home = startNext(tapGymApply(), JsfMagnSuccessMainActivity.class);

        await(() -> "7".contentEquals(((TextView) home.findViewById(R.id.txt4)).getText()));
        assertEquals("120.5", ((TextView) home.findViewById(R.id.txt1)).getText().toString());
        assertEquals("3000.0", ((TextView) home.findViewById(R.id.txt3)).getText().toString());
        // The banner becomes visible only once the gym picture list has loaded.
        await(() -> home.findViewById(R.id.jsfgl_main_banner_id).getVisibility() == View.VISIBLE);
    }

    @Test
    public void publicityPicturesOfACardListUploadAndDelete() throws Exception {
        backend.put("GET", "/manage/cards/5/pictures", "[{\"id\":11,\"file\":\"c/1.png\"},{\"id\":12,\"file\":\"c/2.png\"}]");
        backend.put("POST", "/file/upload", "{\"paths\":[\"up/new.png\"]}");
        backend.put("POST", "/manage/cards/5/pictures", "{}");
        backend.put("DELETE", "/manage/cards/5/pictures", "{}");
        // type 3 with id 5 points the screen at the pictures of card 5.
        Intent caller = new Intent().putExtra("type", 3).putExtra("id", 5);
        JsfglPublicityImgActivty pictures = Robolectric.buildActivity(JsfglPublicityImgActivty.class, caller).setup().get();
        awaitRequest("GET", "/manage/cards/5/pictures");
        View grid = pictures.findViewById(R.id.view_holder);
        await(() -> grid.findViewById(R.id.delete_grid_img) != null);

        pictures.findViewById(R.id.up_click).performClick();
        // The picked file is uploaded first. Its returned path is then posted as {"file": path},
        // and the list is fetched again, which makes the second GET.
        pictures.onAction(1001, picture("picked.png"));
        awaitRequest("POST", "/manage/cards/5/pictures");
        assertEquals("{\"file\":\"up/new.png\"}", backend.requests("POST", "/manage/cards/5/pictures").get(0).body);
        await(() -> backend.requests("GET", "/manage/cards/5/pictures").size() == 2);

        ((CheckBox) grid.findViewById(R.id.delete_grid_img)).setChecked(true);
        pictures.findViewById(R.id.del_click).performClick();
        awaitRequest("DELETE", "/manage/cards/5/pictures");
        Backend.Received delete = backend.requests("DELETE", "/manage/cards/5/pictures").get(0);
        assertEquals("ids=11", delete.query);
    }

    /**
     * Clicks the picture view so the activity records which slot is being filled, then passes the
     * picked file to the activity as the album result with code 1001. The cast fails unless the
     * activity implements the album Action.
     */
    private static void pick(Activity form, int id) throws Exception {
        form.findViewById(id).performClick();
        ((com.yanzhenjie.album.Action<ArrayList<AlbumFile>>) form).onAction(1001, picture("picked.png"));
    }

    /**
     * putStringArrayListExtra needs an ArrayList, so the immutable singleton list is copied into
     * one.
     */
    private static ArrayList<String> list(String path) {
        return new ArrayList<>(java.util.Collections.singletonList(path));
    }
}
