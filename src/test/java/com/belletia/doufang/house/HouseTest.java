/*
 * Tests the staff screens reached from PropertyListActivity: the paged viewing records, adding a
 * viewing by choosing a customer, house and time, adding and editing a house with a picture and
 * options, and the editors' input checks. Each test logs in as staff first. Customers and listings
 * are made through the API as that user. Screens are driven by laying out the decor view and
 * tapping visible text, and chooser results are handed back with answer.
 */
package com.belletia.doufang.house;

import static com.belletia.doufang.TestAccounts.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belletia.doufang.BackendTestBase;
import com.belletia.doufang.R;
import com.belletia.doufang.TestAccounts;
import com.belletia.doufang.entity.CustomersItemEntity;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.HouseItemEntity;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.module.mine.AddSeeHouseActivity;
import com.belletia.doufang.module.mine.EditHouseActivity;
import com.belletia.doufang.module.mine.PropertyListActivity;
import com.belletia.doufang.module.mine.customer.CustomerListActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/** The staff side: viewing records and houses, run from PropertyListActivity's entry methods. */
public class HouseTest extends BackendTestBase {
    /**
     * Set before each test by logInAsStaff; used as the owner of every customer, listing and
     * query.
     */
    private String staffId;

    @Before
    public void logInAsStaff() {
        staffId = TestAccounts.loginAs("13900000001", "abc123").getUser().getUser_ID();
    }

    private CustomersItemEntity customer(String name) {
        CustomersItemEntity c = new CustomersItemEntity();
        c.setCustomer_UserID(staffId);
        c.setCustomer_Name(name);
        c.setCustomer_Phone("13700000001");
        // The add call's Result is the new customer id, and that id is fetched back so the
        // returned entity carries the backend's fields.
        return api().getCustomerInfo((String) api().postEditOrAddCustomer(c).blockingFirst().Result).blockingFirst().Result;
    }

    private GoodsEntity listing(String name) {
        GoodsEntity g = new GoodsEntity();
        g.setGoods_UserID(staffId);
        g.setGoods_Name(name);
        // The new id from operateGoods is set on the entity, so the entity can be passed as a
        // chosen house.
        g.setGoods_ID((String) api().operateGoods(g).blockingFirst().Result);
        return g;
    }

    // ---- driving the screens

    private static View screen(Activity a) {
        View root = a.getWindow().getDecorView();
        // A fixed 1080 by 5000 layout lets RecyclerViews bind rows, so text lookups can find them.
        // The tall height keeps more rows attached.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        return root;
    }

    private static View popup() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static PropertyListActivity list(CodeType type) {
        // A plain host Activity is set up because the entry method needs a starting activity. The
        // result is the list screen that call started.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class);
        opened.add(host);
        PropertyListActivity.showPropertyListActivity(host.setup().get(), type);
        return next(host.get(), PropertyListActivity.class);
    }

    /** Hands the chooser's result back to the screen that asked for it. */
    private static void answer(Activity from, Activity chooser) {
        // Pairs the request that from started for a result with the chooser's result code and
        // intent.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    // ---- jobs

    @Test
    public void viewingRecordsPageAndAddOpensTheEditor() {
        String customerId = customer("周九").getCustomer_ID();
        String goodsId = listing("阳光花园").getGoods_ID();
        // Eleven records, so one of them has to come from the second page.
        for (int i = 0; i < 11; i++) {
            HashMap<String, Object> p = new HashMap<>();
            p.put("UserID", staffId);
            p.put("goodsID", goodsId);
            p.put("customerID", customerId);
            p.put("seeHouse_CreateTime", "2024-05-01 10:00:00");
            p.put("remark", "备注" + i);
            assertTrue(api().addSeeHouse(ApiRepository.getInstance().getRequestBody(p)).blockingFirst().isSuccess());
        }
        PropertyListActivity list = list(CodeType.带看记录);
        assertTrue(find(screen(list), "带看记录") != null);
        // 备注10, the newest record, is on the first page.
        idleUntil(() -> find(screen(list), "备注10") != null);
        idleUntil(() -> find(screen(list), "备注0") != null); // the second page, loaded at the end of the list
        assertTrue(find(screen(list), "周九") != null && find(screen(list), "阳光花园") != null);
        // 添加 on the viewing list opens AddSeeHouseActivity.
        tap(() -> screen(list), "添加");
        next(list, AddSeeHouseActivity.class);
    }

    @Test
    public void addViewingAndTheRecordsReload() {
        customer("周九");
        listing("江景一室");
        // Two listings, so the search can be seen removing the one that does not match.
        listing("阳光花园");
        PropertyListActivity list = list(CodeType.带看记录);
        tap(() -> screen(list), "添加");
        AddSeeHouseActivity add = next(list, AddSeeHouseActivity.class);

        click(add.findViewById(R.id.txt_select_customer));
        CustomerListActivity customers = next(add, CustomerListActivity.class);
        tap(() -> screen(customers), "周九");
        answer(add, customers);
        assertEquals("周九", text(add, R.id.txt_select_customer));

        click(add.findViewById(R.id.txt_select_house));
        PropertyListActivity houses = next(add, PropertyListActivity.class);
        EditText search = houses.findViewById(R.id.edt_content);
        // The house chooser shows its search bar when it is opened from the viewing editor.
        assertEquals(View.VISIBLE, houses.findViewById(R.id.layout_search).getVisibility());
        idleUntil(() -> find(screen(houses), "江景一室") != null);
        search.setText("阳光");
        // The search runs on the IME search action, not on text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> find(screen(houses), "江景一室") == null);
        tap(() -> screen(houses), "阳光花园");
        // Choosing a house finishes the chooser, and answer then passes its result back.
        assertTrue(houses.isFinishing());
        answer(add, houses);
        assertEquals("阳光花园", text(add, R.id.txt_select_house));

        click(add.findViewById(R.id.txt_select_time));
        tap(HouseTest::popup, "确定");
        // The time is written as yyyy-MM-dd HH:mm:ss.
        assertTrue(text(add, R.id.txt_select_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        ((EditText) add.findViewById(R.id.edt_remark)).setText("客户很满意");
        click(add.findViewById(R.id.txt_confirm));
        toast("添加成功");
        assertTrue(add.isFinishing());
        // Saving finishes the editor and reloads the viewing list, which then shows the new remark
        // and the house.
        idleUntil(() -> find(screen(list), "客户很满意") != null);
        assertTrue(find(screen(list), "阳光花园") != null);
    }

    @Test
    public void addAndEditHouseAndTheListReloads() throws Exception {
        PropertyListActivity list = list(CodeType.房源列表);
        assertTrue(find(screen(list), "房源列表") != null);
        tap(() -> screen(list), "添加");
        EditHouseActivity edit = next(list, EditHouseActivity.class);
        View del = edit.findViewById(R.id.iv_del);
        // A new house has no picture, so its delete icon starts hidden.
        assertEquals(View.GONE, del.getVisibility());
        click(edit.findViewById(R.id.iv_add_image));
        // peek leaves the request in place. The picked image is then a three-byte file in the
        // cache directory, returned as a file Uri with RESULT_OK.
        Intent request = shadowOf(edit).peekNextStartedActivityForResult().intent;
        File f = new File(edit.getCacheDir(), "house.jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        idleUntil(() -> del.getVisibility() == View.VISIBLE); // the upload has finished
        ((EditText) edit.findViewById(R.id.edt_title)).setText("阳光花园3栋");
        ((EditText) edit.findViewById(R.id.edt_room_num)).setText("301");
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)); // the option groups have come
        click(edit.findViewById(R.id.txt_house_type));
        tap(HouseTest::popup, "两室");
        click(edit.findViewById(R.id.txt_house_fitment));
        tap(HouseTest::popup, "精装");
        assertEquals("两室", text(edit, R.id.txt_house_type));
        click(edit.findViewById(R.id.txt_confirm));
        toast("添加成功"); // the option ids were sent: the backend takes no label text for a new choice
        assertTrue(edit.isFinishing());
        idleUntil(() -> find(screen(list), "阳光花园3栋") != null);
        // List rows show the options with their prefixes, 户型: and 装修:.
        assertTrue(find(screen(list), "户型:两室") != null && find(screen(list), "装修:精装") != null);

        tap(() -> screen(list), "阳光花园3栋");
        EditHouseActivity again = next(list, EditHouseActivity.class);
        assertEquals("301", text(again, R.id.edt_room_num));
        assertEquals("两室", text(again, R.id.txt_house_type));
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_del).getVisibility()); // the uploaded picture was saved
        click(again.findViewById(R.id.iv_del));
        // Deleting hides the icon at once. The saved house later has an empty House_Img, so the
        // deletion was saved too.
        assertEquals(View.GONE, again.findViewById(R.id.iv_del).getVisibility());
        ((EditText) again.findViewById(R.id.edt_title)).setText("阳光花园5栋");
        click(again.findViewById(R.id.txt_confirm));
        toast("修改成功");
        idleUntil(() -> find(screen(list), "阳光花园5栋") != null);
        HashMap<String, Object> p = new HashMap<>();
        p.put("UserID", staffId);
        // The saved house is read straight from the API to confirm that the layout label and the
        // removed picture reached the backend.
        HouseItemEntity h = api().getHouseList(p).blockingFirst().Result.get(0);
        assertEquals("两室", h.getHouse_HuXing());
        assertTrue(android.text.TextUtils.isEmpty(h.getHouse_Img()));
    }

    @Test
    public void viewingAndHouseEditorChecks() {
        PropertyListActivity list = list(CodeType.带看记录);
        tap(() -> screen(list), "添加");
        AddSeeHouseActivity add = next(list, AddSeeHouseActivity.class);
        // Checks run in order (customer, then house, then time), and each toast names the first
        // missing field.
        click(add.findViewById(R.id.txt_confirm));
        toast("请选择客户");
        click(add.findViewById(R.id.txt_select_customer));
        // Choices are injected as "data" and "house" result extras without opening the chooser
        // screens.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", customer("周九")));
        click(add.findViewById(R.id.txt_confirm));
        toast("请选择商品");
        click(add.findViewById(R.id.txt_select_house));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("house", listing("阳光花园")));
        click(add.findViewById(R.id.txt_confirm));
        toast("请选择时间");

        PropertyListActivity houses = list(CodeType.房源列表);
        tap(() -> screen(houses), "添加");
        EditHouseActivity edit = next(houses, EditHouseActivity.class);
        // The add path opens the house editor without a "house" extra. Its checks ask for the
        // title and then the room number.
        assertNull(edit.getIntent().getSerializableExtra("house"));
        click(edit.findViewById(R.id.txt_confirm));
        toast("请输入标题");
        ((EditText) edit.findViewById(R.id.edt_title)).setText("阳光花园");
        click(edit.findViewById(R.id.txt_confirm));
        toast("请输入房号");
    }
}
