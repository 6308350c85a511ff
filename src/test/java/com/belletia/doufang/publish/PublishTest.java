/*
 * Drives the listing-publishing flow end to end under Robolectric against the test backend from
 * BackendTestBase. Each test signs in through the backend's register call, builds each screen from
 * the intent the previous one started, and taps views found by id or by their visible text. It
 * then reads the stored listing back through the same api() client to check what reached the
 * server. Replies and dialogs arrive on the main looper after a click, so the tests wait with
 * idleUntil. Helpers such as pick and awaitSignature name the dialog or field that must settle
 * before the next tap can work.
 */
package com.belletia.doufang.publish;

import static com.belletia.doufang.TestAccounts.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.belletia.doufang.App;
import com.belletia.doufang.BackendTestBase;
import com.belletia.doufang.MainActivity;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.GoodsInfoResultEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.entity.Pager;
import com.belletia.doufang.entity.SortInfo;
import com.belletia.doufang.module.main.EditGoodsInfoActivity;
import com.belletia.doufang.module.main.SelectLocationActivity;
import com.belletia.doufang.module.user.LoginActivity;
import com.belletia.doufang.module.record.TCVideoEditerActivity;
import com.belletia.doufang.module.record.TCVideoEffectActivity;
import com.belletia.doufang.module.record.VideoRecordActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PublishTest extends BackendTestBase {
    /**
     * The application used to build intents and to grant permissions through its shadow.
     */
    private final Application app = App.getInstance();

    /** Agrees to the start popup, registers through the backend and signs the app in. */
    private static String login() {
        // agreePrivacy comes first so MainActivity builds later in the test skip the start popup.
        // The code is taken from the getMessageCode reply for the fixed phone, so registering
        // needs no SMS. The backend refuses a second registration of a number (see AccountsTest),
        // so each test calls this at most once.
        App.getInstance().agreePrivacy();
        String phone = "13900000001";
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("code", api().getMessageCode(phone).blockingFirst().Result);
        body.put("pwd", "123456");
        // register both creates the account and returns the LoginEntity; setLoginInfo stores it so
        // the app counts as signed in. The returned user ID is what the feed query and owner
        // assertions compare against.
        LoginEntity entity = api().register(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).blockingFirst().Result;
        App.getInstance().setLoginInfo(entity);
        return entity.getUser().getUser_ID();
    }

    /**
     * Listing detail for one goods id; the banner list comes back from getBannner.
     */
    private static GoodsInfoResultEntity info(String goodsId) {
        Map<String, Object> q = new HashMap<>();
        q.put("GoodsID", goodsId);
        return api().getGoodsInfo(q).blockingFirst().Result;
    }

    /**
     * Creates a file in the activity's private files dir filled with size zero bytes, so a picker
     * result Uri points at an existing file.
     */
    private static File file(Activity a, String name, int size) throws IOException {
        File f = new File(a.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** Taps the view showing the text, or its nearest ancestor that takes clicks. */
    private static void tapText(View root, String text) {
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, and
        // the last match in traversal order is taken. The loop then climbs to the first ancestor
        // with a click listener, since labels often sit inside a clickable row. No match at all
        // makes views.get throw.
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        View v = views.get(views.size() - 1);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static void tapInDialog(String text) {
        // Waits for the newest dialog to be showing and searches only its decor view, so matching
        // text elsewhere on screen is not tapped.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Opens an option picker once the options are loaded (the loading dialog is gone) and picks one. */
    private static void pick(Activity a, int id, String option) {
        // The screen shows a loading dialog while it fetches options; waiting until the latest
        // dialog is hidden means the picker opens with data. A dialog must already have been
        // shown, or getLatestDialog is null here. tapInDialog then waits for the picker dialog
        // itself.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(id).performClick();
        tapInDialog(option);
    }

    private static View row(RecyclerView list, int position) {
        // A fixed exact 1080x2000 measure and layout makes the RecyclerView bind its visible rows,
        // so findViewByPosition can return them. A position outside the laid-out range gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField on the runtime class finds only fields that class declares itself, not
        // inherited ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The screens fetch the upload signature when they open. */
    private static void awaitSignature(Activity a) throws Exception {
        // The helper is read once; the loop then polls its mSignature until it is non-null.
        // Reflection errors become AssertionError, so a missing field fails the test at once
        // instead of being waited on.
        Object helper = field(a, "publishHelper");
        idleUntil(() -> {
            try {
                return field(helper, "mSignature") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Sets the four required text fields; the validation test passes an empty string to leave one
     * of them blank.
     */
    private static void fill(Activity a, String title, String community, String build, String room) {
        ((EditText) a.findViewById(R.id.edt_title)).setText(title);
        ((EditText) a.findViewById(R.id.edt_community)).setText(community);
        ((EditText) a.findViewById(R.id.edt_build)).setText(build);
        ((EditText) a.findViewById(R.id.edt_room_num)).setText(room);
    }

    private MainActivity openPublishPopup() {
        // For a signed-in user the publish tab opens a popup with the capture options; for a guest
        // it starts LoginActivity instead (see the last test).
        App.getInstance().agreePrivacy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_publish).performClick();
        return main;
    }

    @Test
    public void publishAListingWithOptionsAndPictures() throws Exception {
        String userId = login();
        // The video path extra is what the recorder and video editor pass on, so the editor opens
        // as it would after a recording.
        Intent intent = new Intent(app, EditGoodsInfoActivity.class).putExtra("key_video_editer_path", "/files/tour.mp4");
        EditGoodsInfoActivity a = Robolectric.buildActivity(EditGoodsInfoActivity.class, intent).setup().get();
        pick(a, R.id.txt_house_type, "两室");
        pick(a, R.id.txt_house_feature, "学区房");
        // The picked option must be written back into the label the user sees.
        assertEquals("学区房", ((TextView) a.findViewById(R.id.txt_house_feature)).getText().toString());
        fill(a, "阳光两居", "翠苑小区", "3栋", "502");

        RecyclerView list = a.findViewById(R.id.house_image_list);
        // Row 0 is the add-image cell; tapping it starts an ACTION_GET_CONTENT picker.
        row(list, 0).findViewById(R.id.iv_add_image).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent picked = new Intent();
        // Two images come back through ClipData, as a multiple selection does, so a count of 3
        // means two pictures plus the add cell. Deleting row 1 leaves one picture, which is why
        // the stored listing ends with a single banner.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(file(a, "room.jpg", 300))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(file(a, "hall.jpg", 200))));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 1).findViewById(R.id.ll_del).performClick();
        assertEquals(2, list.getAdapter().getItemCount());

        // Confirm uploads and saves the listing; the editor finishing is the sign that the save
        // completed.
        a.findViewById(R.id.txt_confirm).performClick();
        idleUntil(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The feed is searched by SeeUserID with a default Pager and SortInfo. The account is new,
        // so exactly one listing is expected.
        Map<String, Object> query = new HashMap<>();
        query.put("SeeUserID", userId);
        Map<String, Object> search = new HashMap<>();
        search.put("pagerInfo", new Pager());
        search.put("queryJson", query);
        search.put("sortInfo", new SortInfo());
        List<GoodsEntity> feed = api().searchGoods(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(search)))
                .blockingFirst().Result.getData();
        assertEquals(1, feed.size());
        GoodsInfoResultEntity info = info(feed.get(0).getGoods_ID());
        assertEquals("阳光两居", info.getGoods().getGoods_Name());
        assertEquals("两室", info.getGoods().getGoods_FangXing());
        assertEquals("1703", info.getGoods().getGoods_DianBoID());
        assertEquals("/files/tour.mp4", info.getGoods().getGoods_Video());
        assertEquals(1, info.getBannner().size());
        // An uploaded picture is stored under the server's /files/ path, unlike the local Uri that
        // was picked.
        assertTrue(info.getBannner().get(0).getGoodsBanner_Img().startsWith("/files/"));
        assertEquals(userId, info.getUser().getUser_ID());
    }

    @Test
    public void editOwnListingKeepsItsVideo() {
        String userId = login();
        // The listing is created directly through operateGoods, whose Result is the new id;
        // GoodsBanner is a JSON array string of image paths.
        GoodsEntity goods = new GoodsEntity();
        goods.setGoods_UserID(userId);
        goods.setGoods_Name("旧标题");
        goods.setGoods_Video("/files/old.mp4");
        goods.setGoodsBanner("[\"/files/a.jpg\"]");
        goods.setGoods_ID((String) api().operateGoods(goods).blockingFirst().Result);

        MainActivity mine = Robolectric.buildActivity(MainActivity.class).setup().get();
        // showEditGoodsInfoActivity only starts the editor, so the intent is captured and the
        // screen is built from it.
        EditGoodsInfoActivity.showEditGoodsInfoActivity(mine, goods);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        EditGoodsInfoActivity a = Robolectric.buildActivity(EditGoodsInfoActivity.class, intent).setup().get();
        EditText title = a.findViewById(R.id.edt_title);
        // The editor loads the stored listing after opening. Waiting for the old title makes sure
        // fill replaces the loaded values rather than racing them.
        idleUntil(() -> title.getText().toString().equals("旧标题"));
        fill(a, "新标题", "翠苑小区", "3栋", "502");
        a.findViewById(R.id.txt_confirm).performClick();
        idleUntil(a::isFinishing);

        GoodsInfoResultEntity info = info(goods.getGoods_ID());
        assertEquals("新标题", info.getGoods().getGoods_Name());
        // No new video or picture was chosen, so saving must keep the stored video and banner.
        assertEquals("/files/old.mp4", info.getGoods().getGoods_Video());
        assertEquals("/files/a.jpg", info.getBannner().get(0).getGoodsBanner_Img());
    }

    @Test
    public void pickTheAddressOnTheMap() {
        login();
        EditGoodsInfoActivity editor = Robolectric.buildActivity(EditGoodsInfoActivity.class).setup().get();
        // The address label starts SelectLocationActivity.
        editor.findViewById(R.id.txt_select_address).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        SelectLocationActivity a = Robolectric.buildActivity(SelectLocationActivity.class, intent).setup().get();
        EditText search = a.findViewById(R.id.edt_content);
        search.setText("翠苑");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search shows a loading dialog; once it closes the list is still empty, because no
        // map result has been delivered yet.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());

        // AMap's servers can't be reached here: the answers to a nearby search are handed in as the SDK would.
        a.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
        // A network-error callback must leave the list empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        ArrayList<PoiItem> pois = new ArrayList<>();
        pois.add(new PoiItem("B1", new LatLonPoint(30.27, 120.15), "翠苑小区", "文三路"));
        // A one-page result with a single POI and code 1000 should fill the list with that POI.
        a.onPoiSearched(PoiResult.createPagedResult(null, null, null, null, 1, 1, pois), 1000);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Tapping the row closes the map screen and writes the POI title into the editor's address
        // label.
        row(list, 0).performClick();
        assertTrue(a.isFinishing());
        assertEquals("翠苑小区", ((TextView) editor.findViewById(R.id.txt_select_address)).getText().toString());
    }

    @Test
    public void recordAVideoAndOpenTheEditorWithIt() throws Exception {
        login();
        MainActivity main = openPublishPopup();
        tapInDialog("拍摄");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), intent.getComponent().getClassName());
        // Camera and audio permissions are granted before the recorder is built, so it can start
        // without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoRecordActivity a = Robolectric.buildActivity(VideoRecordActivity.class, intent).setup().get();
        // The upload needs the signature fetched on open; tapping before it arrives would start
        // the upload without one.
        awaitSignature(a);
        View recorder = a.findViewById(R.id.video_record);
        tapText(recorder, "录制");
        tapText(recorder, "完成");
        // The next screen starts only after the recorded file is uploaded, so the test waits for
        // it rather than checking at once.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditGoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        String video = next.getStringExtra("key_video_editer_path");
        // The editor receives the server path of the upload, and the recorder closes itself.
        assertTrue(video, video.startsWith("/files/") && video.endsWith(".mp4"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickAVideoEditItAndOpenTheEditorWithIt() throws Exception {
        login();
        MainActivity main = openPublishPopup();
        tapInDialog("选择视频");
        Intent picker = shadowOf(main).getNextStartedActivity();
        // Returning a file Uri from the picker makes MainActivity start the video editor.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(main, "clip.mp4", 500))));
        Intent intent = shadowOf(main).getNextStartedActivity();
        TCVideoEditerActivity a = Robolectric.buildActivity(TCVideoEditerActivity.class, intent).setup().get();
        // Each effect button must start the effect panel with fragment_type equal to its index
        // plus one: tv_bgm gives 1, tv_transition gives 7.
        int[] effects = {R.id.tv_bgm, R.id.tv_motion, R.id.tv_speed, R.id.tv_filter, R.id.tv_paster, R.id.tv_subtitle, R.id.tv_transition};
        for (int i = 0; i < effects.length; i++) {
            a.findViewById(effects[i]).performClick();
            Intent effect = shadowOf(a).getNextStartedActivity();
            assertEquals(i + 1, effect.getIntExtra("fragment_type", 0));
            TCVideoEffectActivity panel = Robolectric.buildActivity(TCVideoEffectActivity.class, effect).setup().get();
            panel.findViewById(R.id.tv_effect_done).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
            // The panel's done button sets RESULT_OK, and that result is handed back to the editor
            // as the panel would on closing.
            shadowOf(a).receiveResult(effect, Activity.RESULT_OK, null);
        }
        awaitSignature(a);
        // Generating uploads the edited video, and the editor is opened with the server path.
        tapText(a.findViewById(R.id.video_edit), "生成");
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditGoodsInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("key_video_editer_path").startsWith("/files/"));
    }

    @Test
    public void publishingStopsOnMissingFieldsAGuestAndAFailedUpload() throws Exception {
        // A guest tapping publish is sent to LoginActivity instead of the popup.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(openPublishPopup()).getNextStartedActivity().getComponent().getClassName());

        String userId = login();
        EditGoodsInfoActivity a = Robolectric.buildActivity(EditGoodsInfoActivity.class).setup().get();
        // Each case blanks one field, and the toast names it. Title, community, building and room
        // are checked in that order, so each case fills the fields checked before it.
        String[][] cases = {{"", "翠苑小区", "3栋", "502", "请输入标题"}, {"两居", "", "3栋", "502", "请输入区域"},
                {"两居", "翠苑小区", "", "502", "请输入楼栋"}, {"两居", "翠苑小区", "3栋", "", "请输入房号"}};
        for (String[] c : cases) {
            fill(a, c[0], c[1], c[2], c[3]);
            a.findViewById(R.id.txt_confirm).performClick();
            // The toast is posted on the main looper, so it is idled before being read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        Map<String, Object> mine = new HashMap<>();
        mine.put("UserID", userId);
        // None of the refused attempts stored a listing.
        assertEquals(0, api().getMyGoodsInfo(mine).blockingFirst().Result.size());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        awaitSignature(record);
        // The backend is stopped only after the signature has arrived, so recording works and only
        // the upload fails.
        backend.stop();
        View recorder = record.findViewById(R.id.video_record);
        tapText(recorder, "录制");
        tapText(recorder, "完成");
        idleUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed upload keeps the recorder open and starts no next screen.
        assertTrue(!record.isFinishing() && shadowOf(record).peekNextStartedActivity() == null);
    }
}
