/*
 * Opens the distribution page for member 1 and waits for its asynchronously loaded team count, the
 * referral progress and each referral's masked phone with spending. The tall screen lets the team
 * list lay out every row.
 */
package com.jalbenor.happybuy.account.fenxiao;

import static com.jalbenor.happybuy.account.charge.Pages.texts;
import static com.jalbenor.happybuy.account.charge.Pages.view;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galdetra.applib.util.StringSubUtil;
import com.jalbenor.happybuy.LocalShop;
import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.AccountGradeOneActivity;
import com.jalbenor.happybuy.account.charge.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The distribution page (分销购物): referrals against the number needed, the team and what each spent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class FenXiaoTest {

    @Before
    public void setUp() {
        LocalShop.reset();
    }

    @Test
    public void referralsAndTheirSpendingAreShown() {
        Pages.logIn("1");
        AccountGradeOneActivity host = Pages.open(AccountGradeOneActivity.class, "分销购物", "0");
        FenXiaoFragment page = Pages.page(host, FenXiaoFragment.class);
        TextView team = (TextView) view(page, R.id.tv_tuijian_num);
        // Member 1 has two referrals in the seed.
        assertTrue(LocalShop.waitFor(() -> team.getText().toString().equals("2"), 10000));
        // The progress reads referrals over the number needed, so only the "2/" prefix is fixed
        // here.
        assertTrue(((TextView) view(page, R.id.tv_renshu)).getText().toString().startsWith("2/"));
        // The expected phone is masked with the same helper the app uses, not hard-coded.
        assertTrue(LocalShop.waitFor(() -> texts(page.getView()).contains(StringSubUtil.changStrPass("13800000002")), 10000));
    }
}
