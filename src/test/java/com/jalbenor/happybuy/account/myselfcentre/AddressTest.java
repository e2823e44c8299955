/*
 * Tests the 收货地址 (delivery address) screens in a grade-one host. Page 0 is the address list and
 * page 1 is the add/edit form, looked up by index through `AccountPages`. The province, city and
 * district fields are picked from a popup list that loads each level asynchronously. `area` waits
 * until the named entry exists before clicking it, so the three calls must run in order. The
 * host's `id` extra selects the mode: "0" manages addresses, while "222" makes a row click return
 * the chosen address to the caller.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.AccountPages;
import com.jalbenor.happybuy.homeguide.model.AllModel;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses: add with the province/city/district cascade, edit, delete, and pick one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Both fields are reassigned by each `open`, so a test that opens the screen twice uses the
     * newest host and list from then on.
     */
    private AccountGradeOneActivity host;
    private Fragment list;

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    /**
     * `id` is passed as the host's `id` extra and decides between manage mode and pick mode.
     */
    private void open(String member, String id) {
        AccountPages.logIn(member);
        host = AccountPages.host(AccountGradeOneActivity.class, "收货地址", id);
        list = AccountPages.page(host, 0);
    }

    /**
     * The form page is looked up again on each call, so helpers always see the form currently in
     * the host rather than a stale view.
     */
    private View form() {
        return AccountPages.page(host, 1).getView();
    }

    /** Opens the area drop-down of the row and picks the entry named name once the level has loaded. */
    private void area(int row, String name) {
        // Opening a level's drop-down starts a load. The entry is found by scanning the adapter's
        // rows for `name`, because its position is not known ahead of time.
        AccountPages.click(form().findViewById(row));
        ListView areas = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_grade);
        assertTrue(LocalShop.waitFor(() -> position(areas, name) >= 0, 10000));
        areas.performItemClick(null, position(areas, name), 0);
    }

    /**
     * Builds each adapter row with `getView` and compares its `tv_grade` text. Returns -1 when
     * `name` is absent, including before the list has loaded, which keeps the `waitFor` above
     * polling.
     */
    private static int position(ListView areas, String name) {
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            View row = areas.getAdapter().getView(i, null, areas);
            if (name.equals(((android.widget.TextView) row.findViewById(R.id.tv_grade)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private void type(int id, String text) {
        ((EditText) form().findViewById(id)).setText(text);
    }

    /**
     * Clearing toasts first and then waiting for a non-null one makes sure the asserted text is
     * the reply to this save and not a leftover toast.
     */
    private void save(String toast) {
        ShadowToast.reset();
        AccountPages.click(form().findViewById(R.id.tv_button));
        LocalShop.waitFor(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newAddressIsAddedThroughTheAreaCascade() throws Exception {
        open("2", "0");
        // Member 2 starts with no addresses, so the list shows its empty hint.
        assertTrue(LocalShop.waitFor(() -> "请点击“新增”，添加收货地址".equals(AccountPages.emptyText(list)), 10000));
        // The title bar's right button switches to the form page used by `form`.
        AccountPages.click(list.getView().findViewById(com.galdetra.applib.R.id.title_bar_edt));
        type(R.id.et_name, "李华");
        type(R.id.et_phone, "13800000002");
        area(R.id.rl_sheng, "广东省");
        area(R.id.rl_shi, "深圳市");
        area(R.id.rl_qu, "南山区");
        type(R.id.et_detical_address, "科技园1号");
        save("添加成功");
        assertTrue(host.isFinishing());
        List<JSONObject> rows = LocalShop.server().store.rows("addresses", a -> a.optString("member_id").equals("2"));
        assertEquals(1, rows.size());
        JSONObject a = rows.get(0);
        // The stored ids for the three levels are what the server returned for the picked names.
        // The test asserts them together as one slash-joined string.
        assertEquals("12/16/17", a.getString("city_id") + "/" + a.getString("county_id") + "/" + a.getString("zhen_id"));
        // `city_info` joins the three names with spaces. As member 2's only address, this one is
        // expected to be stored with `is_default` "1".
        assertEquals("广东省 深圳市 南山区", a.getString("city_info"));
        assertEquals("1", a.getString("is_default"));
    }

    @Test
    public void cityNeedsAProvinceFirst() {
        open("2", "0");
        AccountPages.click(list.getView().findViewById(com.galdetra.applib.R.id.title_bar_edt));
        AccountPages.click(form().findViewById(R.id.rl_shi));
        assertEquals("请先选择所在省", ShadowToast.getTextOfLatestToast());
        type(R.id.et_name, "李华");
        type(R.id.et_phone, "12345");
        // "12345" fails the phone format check before any area is needed.
        save("请填写正规电话号码");
        type(R.id.et_phone, "13800000002");
        type(R.id.et_detical_address, "科技园1号");
        area(R.id.rl_sheng, "山东省");
        area(R.id.rl_shi, "济南市");
        area(R.id.rl_qu, "市中区");
        area(R.id.rl_sheng, "广东省"); // another province: its city is still to be picked
        // Choosing another province clears the city already chosen, so save stops at the missing
        // city and no address is stored.
        save("请选择所在市");
        assertTrue(LocalShop.server().store.rows("addresses", a -> a.optString("member_id").equals("2")).isEmpty());
    }

    @Test
    public void addressIsEditedAndDeleted() throws Exception {
        open("1", "0");
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(list) == 1, 10000));
        AccountPages.click(AccountPages.row(AccountPages.list(list), 0).findViewById(R.id.rl_bianji));
        EditText name = form().findViewById(R.id.et_name);
        assertTrue(LocalShop.waitFor(() -> "张明".equals(name.getText().toString()), 10000));
        // The edit form loads the stored district into `et_address_qu` as plain text (历下区).
        assertEquals("历下区", ((EditText) form().findViewById(R.id.et_address_qu)).getText().toString());
        area(R.id.rl_sheng, "山东省");
        area(R.id.rl_shi, "济南市");
        area(R.id.rl_qu, "市中区");
        type(R.id.et_name, "张明明");
        save("修改成功");
        JSONObject a = LocalShop.server().store.find("addresses", "id", "1");
        assertEquals("张明明", a.getString("realname"));
        // Re-picking 济南市 市中区 changes the stored `zhen_id` to "4" along with the new real name.
        assertEquals("4", a.getString("zhen_id"));

        // Opening again builds a new host and list, so the deletion below is seen on a freshly
        // loaded list.
        open("1", "0");
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(list) == 1, 10000));
        AccountPages.click(AccountPages.row(AccountPages.list(list), 0).findViewById(R.id.rl_delete));
        assertTrue(LocalShop.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(LocalShop.server().store.find("addresses", "id", "1"));
        // After the delete reply, the row is gone both from the store and from the list.
        assertEquals(0, AccountPages.rows(list));
    }

    @Test
    public void pickModeReturnsTheChosenAddress() {
        // Passing `id` "222" opens pick mode, where each row's edit/delete bar `ll_ii` is hidden.
        open("1", "222");
        assertTrue(LocalShop.waitFor(() -> AccountPages.rows(list) == 1, 10000));
        View row = AccountPages.row(AccountPages.list(list), 0);
        assertEquals(View.GONE, row.findViewById(R.id.ll_ii).getVisibility());
        AccountPages.click(row.findViewById(R.id.ll_item));
        assertTrue(host.isFinishing());
        // Picking finishes the host with result code 10 and a bundle whose `model` is an
        // `AllModel`.
        assertEquals(10, shadowOf(host).getResultCode());
        Intent result = shadowOf(host).getResultIntent();
        AllModel chosen = (AllModel) result.getBundleExtra("bundle").getSerializable("model");
        assertEquals("1", chosen.id);
        // The returned address is province, city, district and detail joined by spaces.
        assertEquals("山东省 济南市 历下区 泉城路1号", chosen.address);
    }
}
