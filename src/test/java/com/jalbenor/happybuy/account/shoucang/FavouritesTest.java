/*
 * Checks member 1's favourites screen against the "collects" table. setUp adds goods favourites 1
 * and 3, and the goods tab lists goods 3 first. The tv_other button switches edit mode on. In that
 * mode a row tap selects the row instead of opening it, and the delete button removes the selected
 * favourites from the server. The store tab's single favourite is removed through select all, and
 * the goods favourites are left untouched.
 */
package com.jalbenor.happybuy.account.shoucang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountPages;
import com.jalbenor.happybuy.homeguide.GoodsDetailActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Favourite goods and stores, opened from the list or deleted in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private MyShouCangActivity favourites;

    @Before
    public void setUp() {
        LocalShop.reset();
        for (String goods : new String[]{"1", "3"}) {
            // add_time is 1796000000 plus the goods id, so goods 3 (…003) is newer than goods 1
            // (…001); the test expects goods 3 at row 0.
            LocalShop.server().store.insert("collects", "id", ShopServer.obj("member_id", "1", "type", "1",
                    "store_id", "", "goods_id", goods, "add_time", 1796000000L + Integer.parseInt(goods)));
        }
        AccountPages.logIn("1");
        favourites = Robolectric.buildActivity(MyShouCangActivity.class).setup().get();
    }

    private Fragment tab(int i) {
        ViewPager pager = favourites.findViewById(R.id.view_pager);
        // Switches without animation, so the tab is shown at once.
        pager.setCurrentItem(i, false);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.i_recycler_fy);
    }

    private static int rows(Fragment tab) {
        // The adapter counts three rows besides the favourites, so, for example, a count of 5
        // means 2 favourites.
        return list(tab).getAdapter().getItemCount() - 3;
    }

    private List<JSONObject> collects(String type) {
        // Type "1" rows are goods favourites and type "2" rows are store favourites, both limited
        // to member 1.
        return LocalShop.server().store.rows("collects", c -> c.optString("member_id").equals("1")
                && c.optString("type").equals(type));
    }

    @Test
    public void goodsAreOpenedOrDeletedInEditMode() {
        Fragment goods = tab(0);
        assertTrue(LocalShop.waitFor(() -> rows(goods) == 2, 10000));
        // Outside edit mode, a tap on a row opens the goods detail for that favourite.
        AccountPages.click(AccountPages.row(list(goods), 0));
        Intent detail = shadowOf(favourites).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("detailMarket", detail.getStringExtra("tab"));
        assertEquals("3", detail.getStringExtra("id"));

        AccountPages.click(favourites.findViewById(R.id.tv_other));
        assertEquals(View.VISIBLE, goods.getView().findViewById(R.id.layout_bottom).getVisibility());
        AccountPages.click(AccountPages.row(list(goods), 0));
        // In edit mode the same tap only selects the row and starts no activity.
        assertEquals(null, shadowOf(favourites).getNextStartedActivity());
        AccountPages.click(goods.getView().findViewById(R.id.btn_delete));
        assertTrue(LocalShop.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(LocalShop.waitFor(() -> rows(goods) == 1, 10000));
        // Deleting row 0 (goods 3) leaves only goods 1 in the table.
        assertEquals(1, collects("1").size());
        assertEquals("1", collects("1").get(0).optString("goods_id"));
    }

    @Test
    public void deleteNeedsASelection() {
        Fragment goods = tab(0);
        assertTrue(LocalShop.waitFor(() -> rows(goods) == 2, 10000));
        AccountPages.click(favourites.findViewById(R.id.tv_other));
        AccountPages.click(goods.getView().findViewById(R.id.btn_delete));
        // With nothing selected, delete only shows a toast, and both rows remain.
        assertEquals("请选择删除的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(2, collects("1").size());
    }

    @Test
    public void allStoresAreDeletedAfterSelectAll() {
        Fragment stores = tab(1);
        assertTrue(LocalShop.waitFor(() -> rows(stores) == 1, 10000));
        AccountPages.click(favourites.findViewById(R.id.tv_other));
        AccountPages.click(stores.getView().findViewById(R.id.tv_select_all));
        AccountPages.click(stores.getView().findViewById(R.id.btn_delete));
        assertTrue(LocalShop.waitFor(() -> rows(stores) == 0, 10000));
        assertTrue(collects("2").isEmpty());
        // Deleting every store favourite leaves the two goods favourites in place.
        assertEquals(2, collects("1").size());
    }
}
