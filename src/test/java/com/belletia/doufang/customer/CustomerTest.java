/*
 * Drives the staff side against a backend: customer list, detail, editor, follow-up records and
 * house matching. logInAsStaff logs in a staff account before each test and keeps its id, which
 * every seeded customer, record and house uses as owner. Data is seeded and later checked through
 * typed api() calls ended with blockingFirst. Screens are opened from their static entry methods
 * on a plain host activity and then driven by finding and tapping visible text. screen and popup
 * lay out a window at a fixed size so text search finds laid-out views, and pick answers the file
 * chooser an activity has started.
 */
package com.belletia.doufang.customer;

import static com.belletia.doufang.TestAccounts.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belletia.doufang.App;
import com.belletia.doufang.BackendTestBase;
import com.belletia.doufang.R;
import com.belletia.doufang.TestAccounts;
import com.belletia.doufang.entity.CustomersItemEntity;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.RecordItemEntity;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.module.mine.MatchHouseListActivity;
import com.belletia.doufang.module.mine.MatchListActivity;
import com.belletia.doufang.module.mine.customer.AddCustomerRecordActivity;
import com.belletia.doufang.module.mine.customer.CustomerInfoActivity;
import com.belletia.doufang.module.mine.customer.CustomerListActivity;
import com.belletia.doufang.module.mine.customer.EditCustomerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/** The staff side: customers, follow-up records and matching, run from the screens' entry methods. */
public class CustomerTest extends BackendTestBase {
    /**
     * Set per test and used as the owning user id for customers, records and houses.
     */
    private String staffId;

    @Before
    public void logInAsStaff() {
        staffId = TestAccounts.loginAs("13900000001", "abc123").getUser().getUser_ID();
        // The tests rely on this account having user type 1.
        assertEquals(1, App.getInstance().getAppPref().getUserInfo().getUser_Type());
    }

    private CustomersItemEntity customer(String name, String phone, String huXingIds) {
        CustomersItemEntity c = new CustomersItemEntity();
        c.setCustomer_UserID(staffId);
        c.setCustomer_Name(name);
        c.setCustomer_Phone(phone);
        c.setCustomer_HuXingID(huXingIds);
        // Makes two round trips: the add call's Result is the new customer id, and fetching that
        // id returns the stored entity with server fields such as Customer_ID filled in.
        return api().getCustomerInfo((String) api().postEditOrAddCustomer(c).blockingFirst().Result).blockingFirst().Result;
    }

    private CustomersItemEntity stored(String name) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("UserID", staffId);
        p.put("keyword", name);
        // Searches by keyword and takes the first hit, so get(0) throws when nothing matches, and
        // names must be unique within a test.
        return api().getMyCustomer(p).blockingFirst().Result.get(0);
    }

    // ---- driving the screens

    private static View laidOut(View root) {
        // Lays out at exactly 1080 by 5000 pixels, so lists lay out more rows than a phone screen
        // would and rows further down can be found by text.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        return root;
    }

    private static View screen(Activity a) {
        // Measures and lays out again on every call, so a later call sees views added since; this
        // is why taps get a lambda rather than a view.
        return laidOut(a.getWindow().getDecorView());
    }

    private static View popup() {
        // Uses the most recently shown dialog, so it must follow the click that opens one.
        return laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static Activity host() {
        return open(Robolectric.buildActivity(Activity.class));
    }

    private static <T extends Activity> T open(ActivityController<T> c) {
        // Registered before setup, so the controller is listed even if setup throws.
        opened.add(c);
        return c.setup().get();
    }

    private static CustomerListActivity list(CodeType type) {
        Activity host = host();
        // Started for a result, because in 选择客户 mode the list returns the chosen customer to this
        // host.
        CustomerListActivity.showCustomerListActivityForResult(host, type);
        return next(host, CustomerListActivity.class);
    }

    private static CustomerInfoActivity detail(String name) {
        // Reaches the detail through the list in 客户列表 mode, so the name must appear on the
        // laid-out list.
        CustomerListActivity list = list(CodeType.客户列表);
        tap(() -> screen(list), name);
        return next(list, CustomerInfoActivity.class);
    }

    /** Answers the picker that the activity started with files. */
    private static void pick(Activity a, String... names) throws Exception {
        // Peeking leaves the request queued, and its action must be ACTION_GET_CONTENT.
        Intent request = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        ClipData clip = null;
        for (String name : names) {
            File f = new File(a.getCacheDir(), name);
            // Writes each named file with three bytes into the activity's cache dir, so each
            // upload has content.
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            ClipData.Item item = new ClipData.Item(Uri.fromFile(f));
            if (clip == null) clip = new ClipData("files", new String[]{"*/*"}, item);
            else clip.addItem(item);
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
    }

    // ---- jobs

    @Test
    public void customerListPagesAndOpensDetailAndEditor() {
        // Phones end in i%10: i=3 gives 13700000013, while i=10 gives 13700000010, the same number
        // as i=0.
        for (int i = 0; i < 11; i++) customer("客户" + i, "1370000001" + (i % 10), null);
        CustomerListActivity list = list(CodeType.客户列表);
        // 客户10, added last, is expected on the first page.
        idleUntil(() -> find(screen(list), "客户10") != null);
        idleUntil(() -> find(screen(list), "客户0") != null); // the second page, loaded at the end of the list
        tap(() -> screen(list), "客户5");
        CustomerInfoActivity info = next(list, CustomerInfoActivity.class);
        assertEquals("客户5", text(info, R.id.txt_user_name));
        // A customer added without a category shows as 求购.
        assertEquals("求购", text(info, R.id.txt_classify));
        tap(() -> screen(list), "新增");
        // 新增 opens the editor without a "customer" extra, so it is for a new customer.
        assertNull(next(list, EditCustomerActivity.class).getIntent().getSerializableExtra("customer"));
    }

    @Test
    public void addCustomerInTheEditorAndTheListReloads() throws Exception {
        CustomerListActivity list = list(CodeType.客户列表);
        tap(() -> screen(list), "新增");
        EditCustomerActivity edit = next(list, EditCustomerActivity.class);
        View form = screen(edit);
        ImageView head = edit.findViewById(R.id.iv_user_head);
        // Keeps the drawable shown before picking, so the upload can be detected by the change.
        Object defaultHead = head.getDrawable();
        click(head);
        pick(edit, "head.png");
        idleUntil(() -> head.getDrawable() != defaultHead); // the uploaded avatar is being shown
        type(form, R.id.edt_name, "王五");
        type(form, R.id.edt_phone, "13700000009");
        // txt_select_type is typed into as an EditText, and its text is later stored as
        // Customer_State.
        type(form, R.id.txt_select_type, "意向强");
        click(edit.findViewById(R.id.txt_classify));
        // Choosing 求租 as the category is stored as Customer_Type 1.
        tap(CustomerTest::popup, "求租");
        click(edit.findViewById(R.id.txt_house_type));
        tap(CustomerTest::popup, "两室");
        tap(CustomerTest::popup, "四室及以上");
        tap(CustomerTest::popup, "确定");
        // The two picked house types show comma-joined on screen and are stored as the JSON id and
        // name arrays asserted below.
        assertEquals("两室,四室及以上", text(edit, R.id.txt_house_type));
        click(edit.findViewById(R.id.txt_house_acreage));
        // The area fields exist only once the popup is showing, so the test waits for them.
        idleUntil(() -> popup().findViewById(R.id.edt_min) != null);
        type(popup(), R.id.edt_min, "50");
        type(popup(), R.id.edt_max, "100");
        tap(CustomerTest::popup, "确定");
        // Min and max show as "50-100" and are stored as Customer_StartArea and Customer_EndArea.
        assertEquals("50-100", text(edit, R.id.txt_house_acreage));
        click(edit.findViewById(R.id.txt_confirm));
        toast("添加成功");
        // Saving closes the editor, and the list behind it reloads to show the new name.
        assertTrue(edit.isFinishing());
        idleUntil(() -> find(screen(list), "王五") != null);

        CustomersItemEntity c = stored("王五");
        assertEquals(1, c.getCustomer_Type());
        assertEquals("意向强", c.getCustomer_State());
        assertEquals("[\"502\",\"504\"]", c.getCustomer_HuXingID());
        assertEquals("[\"两室\",\"四室及以上\"]", c.getCustomer_HuXingName());
        assertEquals("50", c.getCustomer_StartArea());
        assertEquals("100", c.getCustomer_EndArea());
        // The avatar was uploaded, so the stored path points into the server's files.
        assertTrue(c.getCustomer_HeadImg().startsWith("/files/"));
    }

    @Test
    public void customerDetailCallsCopiesAndShowsTheEdit() {
        CustomersItemEntity c = customer("赵六", "13700000006", null);
        RecordItemEntity rec = new RecordItemEntity();
        rec.setSustain_CustomerID(c.getCustomer_ID());
        rec.setSustain_UserID(staffId);
        rec.setSustain_Con("首次电话沟通");
        rec.setSustain_CreateTime("2024-05-01 10:00:00");
        rec.setSustain_Type("电话联系");
        assertTrue(api().postAddCustomerSustain(rec).blockingFirst().isSuccess());

        CustomerInfoActivity info = detail("赵六");
        idleUntil(() -> find(screen(info), "首次电话沟通") != null);
        assertEquals("13700000006", text(info, R.id.txt_phone));

        click(info.findViewById(R.id.txt_tel_phone));
        // The call button asks first, and only 拨打 starts the dial intent.
        tap(CustomerTest::popup, "拨打");
        idleUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000006", dial.getDataString());

        click(info.findViewById(R.id.txt_copy));
        toast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the phone number on the clipboard.
        assertEquals("13700000006", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(() -> screen(info), "编辑");
        EditCustomerActivity edit = next(info, EditCustomerActivity.class);
        assertEquals("赵六", text(edit, R.id.edt_name));
        // An editor opened with a customer shows the 编辑资料 title and prefilled fields.
        assertTrue(find(screen(edit), "编辑资料") != null);
        type(edit.getWindow().getDecorView(), R.id.edt_name, "赵六六");
        click(edit.findViewById(R.id.txt_confirm));
        toast("修改成功");
        // Saving the edit refreshes the open detail.
        idleUntil(() -> "赵六六".equals(text(info, R.id.txt_user_name)));
        tap(() -> screen(info), "编辑"); // the detail now edits the new data
        assertEquals("赵六六", text(next(info, EditCustomerActivity.class), R.id.edt_name));
    }

    @Test
    public void addFollowUpRecordWithPictures() throws Exception {
        customer("孙八", "13700000008", null);
        CustomerInfoActivity info = detail("孙八");
        click(info.findViewById(R.id.txt_add_record));
        AddCustomerRecordActivity add = next(info, AddCustomerRecordActivity.class);
        click(add.findViewById(R.id.txt_select_time));
        // Confirming the time picker unchanged still fills the field, in yyyy-MM-dd HH:mm:ss form.
        tap(CustomerTest::popup, "确定");
        assertTrue(text(add, R.id.txt_select_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        click(add.findViewById(R.id.txt_select_type));
        tap(CustomerTest::popup, "登门拜访");
        type(screen(add), R.id.edt_content, "带看了两套房");
        click(screen(add).findViewById(R.id.iv_add_image));
        pick(add, "a.jpg", "b.jpg");
        RecyclerView grid = add.findViewById(R.id.comment_image);
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the add tile
        // 保存 uploads and saves, closes the screen, and the detail then lists the new record.
        tap(() -> screen(add), "保存");
        toast("添加成功");
        assertTrue(add.isFinishing());
        idleUntil(() -> find(screen(info), "带看了两套房") != null);

        HashMap<String, Object> p = new HashMap<>();
        p.put("CustomerID", stored("孙八").getCustomer_ID());
        RecordItemEntity rec = api().getCustomerRecordList(p).blockingFirst().Result.get(0);
        assertEquals("登门拜访", rec.getSustain_Type());
        // Counts occurrences of "/files/": "/files/a,/files/b" splits into "", "a,", "b", three
        // parts, which means two images.
        assertEquals(2, rec.getSustain_Imgs().split("/files/").length - 1);
    }

    private void house(String name, String fangXingId, String area) {
        GoodsEntity g = new GoodsEntity();
        g.setGoods_UserID(staffId);
        g.setGoods_Name(name);
        g.setGoods_FangXingID(fangXingId);
        g.setGoods_MianJi(area);
        assertTrue(api().operateGoods(g).blockingFirst().isSuccess());
    }

    @Test
    public void matchHousesToCustomer() {
        house("阳光花园一室", "501", "80");
        house("阳光花园两室", "502", "90");
        house("江景一室", "501", "60");
        // The customer asks for type 501 only, which fits the two one-room houses and not the 502
        // one.
        String id = customer("钱七", "13700000007", "[\"501\"]").getCustomer_ID();
        CustomerListActivity list = list(CodeType.匹配);
        // In 匹配 mode the list offers no 新增.
        assertNull(find(screen(list), "新增"));
        tap(() -> screen(list), "钱七");
        MatchHouseListActivity match = next(list, MatchHouseListActivity.class);
        click(match.findViewById(R.id.bt_auto_match));
        toast("匹配成功");
        // Auto matching reports success and lists both 501 houses.
        idleUntil(() -> find(screen(match), "阳光花园一室") != null && find(screen(match), "江景一室") != null);
        assertNull(find(screen(match), "阳光花园两室"));
        // Three parents up from the title text is the row list, whose first row is the listing
        // posted last, 江景一室.
        RecyclerView rows = (RecyclerView) find(screen(match), "江景一室").getParent().getParent().getParent();
        assertTrue(find(rows.getChildAt(0), "江景一室") != null);

        View older = (View) find(screen(match), "阳光花园一室").getParent().getParent();
        // Matching the older listing from its own row moves it to the top.
        click(older.findViewById(R.id.txt_match));
        idleUntil(() -> screen(match) != null && find(rows.getChildAt(0), "阳光花园一室") != null);

        Activity host = host(); // the owners of the matched listings: a reload shows each once
        MatchListActivity.showMatchListActivity(host, id);
        MatchListActivity owners = next(host, MatchListActivity.class);
        idleUntil(() -> find(screen(owners), "江景一室") != null);
        // Loads a second time after the first data has arrived.
        owners.loadData();
        // Waits for the loading dialog to close so the reload has finished.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView ownerRows = (RecyclerView) find(screen(owners), "江景一室").getParent().getParent().getParent();
        // Two rows remain after the reload, one per matched listing.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) ownerRows.getAdapter()).getData().size());
    }

    @Test
    public void chooseCustomerForViewing() {
        CustomersItemEntity c = customer("周九", "13700000005", null);
        CustomerListActivity list = list(CodeType.选择客户);
        tap(() -> screen(list), "周九");
        // In 选择客户 mode a tap returns the customer as RESULT_OK, under "data", and closes the list.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(c.getCustomer_ID(), ((CustomersItemEntity) shadowOf(list).getResultIntent().getSerializableExtra("data")).getCustomer_ID());
        assertTrue(list.isFinishing());
    }

    @Test
    public void editorAndRecordChecksAndSearch() {
        Activity host = host();
        EditCustomerActivity.showEditCustomerActivity(host, null);
        EditCustomerActivity edit = next(host, EditCustomerActivity.class);
        // Saving an empty editor reports the first missing field, the name; once a name is
        // entered, it reports the phone.
        click(edit.findViewById(R.id.txt_confirm));
        toast("请输入姓名");
        type(screen(edit), R.id.edt_name, "吴十");
        click(edit.findViewById(R.id.txt_confirm));
        toast("请输入电话");
        // The rent popup checks the minimum before the maximum.
        click(edit.findViewById(R.id.edt_rent));
        tap(CustomerTest::popup, "确定");
        toast("请输入最小值");
        type(popup(), R.id.edt_min, "1000");
        tap(CustomerTest::popup, "确定");
        toast("请输入最大值");

        CustomersItemEntity c = customer("李四", "13700000004", null);
        customer("张三", "13700000003", null);
        AddCustomerRecordActivity.showAddCustomerRecordActivity(host, c);
        AddCustomerRecordActivity add = next(host, AddCustomerRecordActivity.class);
        // The record screen checks content, then time, then contact type, in that order.
        tap(() -> screen(add), "保存");
        toast("请输入内容");
        type(screen(add), R.id.edt_content, "回访");
        tap(() -> screen(add), "保存");
        toast("请选择时间");
        click(add.findViewById(R.id.txt_select_time));
        tap(CustomerTest::popup, "确定");
        tap(() -> screen(add), "保存");
        toast("请选择维系方式");

        CustomerListActivity list = list(CodeType.客户列表);
        idleUntil(() -> find(screen(list), "张三") != null);
        EditText search = list.findViewById(R.id.edt_content);
        search.setText("李");
        // A search action with "李" reloads the list with only matching customers, which drops 张三.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> find(screen(list), "张三") == null);
        assertTrue(find(screen(list), "李四") != null);
    }
}
