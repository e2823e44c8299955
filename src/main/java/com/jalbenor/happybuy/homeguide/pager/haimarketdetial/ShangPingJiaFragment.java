/*
 * Shows a paged list of product reviews for the goods id given through setPingLunId. initNetData
 * posts that id and the current page to Goods/evaluate, turns each entry of the "info" array into
 * an AllModel, and appends it to the list the adapter also holds. It records "pagecount" so
 * load-more knows when to stop. Page 1 replaces the list; later pages add to it. The title bar's
 * back button notifies pageClickListener, the cart button opens the cart, and the more button
 * toggles a popup with search, home and message-centre entries.
 */
package com.jalbenor.happybuy.homeguide.pager.haimarketdetial;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.sms.SMSCentreActivity;
import com.jalbenor.happybuy.gouwuche.MyGouWuCheActivity;
import com.jalbenor.happybuy.homeguide.guidadapter.PingLunAdapter;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.mall.SearchFindActivity;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.MyPop;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.recycler.refreshi.IRecyclerView;
import com.galdetra.applib.recycler.refreshi.OnLoadMoreListener;
import com.galdetra.applib.recycler.refreshi.OnRefreshListener;
import com.galdetra.applib.recycler.refreshi.widget.footer.LoadMoreFooterView;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBaseRecyclerPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品评价页面
 * 
 */
public class ShangPingJiaFragment extends DyBaseRecyclerPager implements View.OnClickListener {

	/**
	 * The adapter is built on this same list, so adding to it and then calling
	 * notifyDataSetChanged updates the screen.
	 */
	private List<AllModel> list = new ArrayList<>();
	private PingLunAdapter adapter;
	/**
	 * Page sent as "p". A successful response while this is 1 clears the list before new entries
	 * are added.
	 */
	private int mPageNo=1;
	/**
	 * Stays 0 until the first success, so an early load-more finds 1 < 0 false and shows THE_END.
	 */
	private int dataPage;
	private LoadMoreFooterView loadMoreFooterView;
	private String pingLunId;
	private RelativeLayout rlSearch,rlShou,rlSms;
	private MyPop popupWindow;
	private DisplayMetrics dm;
	private boolean isShow=false;

	/**
	 * If mContext is still null the request is not made here, and fromNetGetData makes it later.
	 */
	public void setPingLunId(String pingLunId){
		this.pingLunId=pingLunId;
		if(mContext!=null) {
			initNetData();
		}
	}

	@Override
	protected View titleBarSet() {
		// The popup must exist before the click handler below can show or dismiss it.
		initPop();
		dm = new DisplayMetrics();
		// Screen width is used as the popup's x offset.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		DyTitleText titleText = new DyTitleText(mContext);
		titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
		titleText.setTxtTitleName("商品评价");
		titleText.setShowIcon(true, true,true);
		titleText.setTxtTitleSetR(R.mipmap.gouwch, "");
		titleText.setTxtTitleEdtR(R.mipmap.gengd, "");
		titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
		titleText.setClickTitleListener(new DyTitleClick() {
			@Override
			public void onClick(View btv) {
				if (btv.getId() == R.id.title_bar_back) {
					if (null != pageClickListener) {
						pageClickListener.operate(0,"商品评价");
					}
				}
				if (btv.getId() == R.id.title_bar_set) {
					Intent intent = new Intent(getActivity(), MyGouWuCheActivity.class);
					intent.putExtra("tab", "购物车");
					intent.putExtra("id", "0");
					startActivity(intent);
				}
				if (btv.getId() == R.id.title_bar_edt) {
					// This is true only when the popup is hidden, so each click flips between
					// showing and dismissing it.
					isShow=!popupWindow.isShowing();
					if (isShow){
						// Offset from titleText's left edge; on a 1080-pixel-wide screen x is
						// 1070.
						popupWindow.showAsDropDown(titleText, dm.widthPixels - 10, 0);

					}else{
						popupWindow.dismiss();
					}
				}
			}
		});
		return titleText;
	}

	@Override
	protected View headView(ViewGroup group) {
		return null;
	}

	@Override
	protected void recyclerSet(IRecyclerView bRecycler) {
		bRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
		loadMoreFooterView = (LoadMoreFooterView) bRecycler.getLoadMoreFooterView();
		bRecycler.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is stopped after a fixed second, not when the response arrives, and
				// paging restarts at 1.
				loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mRecycler.setRefreshing(false);
					}
				}, 1000);
				dataPage = 1;
				mPageNo = 1;
				initNetData();
			}
		});
		bRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
				// With dataPage 3, two calls load pages 2 and 3, and the third shows THE_END.
				if (mPageNo < dataPage) {
					mPageNo++;
					initNetData();
					// The footer is hidden after a fixed second, whether or not the page has
					// arrived.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

						}
					}, 1000);
				} else {
					loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
				}
			}
		});
		adapter= new PingLunAdapter(list,mContext);
		bRecycler.setIAdapter(adapter);
		bRecycler.setLoadMoreEnabled(true);
		bRecycler.setRefreshEnabled(false);

	}

	@Override
	protected void fromNetGetData() {
		// Without an id the call is skipped, so no "no data" view appears before setPingLunId
		// runs.
		if (!TextUtils.isEmpty(pingLunId)) {
			initNetData();
		}
	}

	private void initPop() {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_hai_market, null);
		rlSearch = (RelativeLayout) contentView.findViewById(R.id.rl_search);
		rlShou = (RelativeLayout) contentView.findViewById(R.id.rl_home);
		rlSms = (RelativeLayout) contentView.findViewById(R.id.rl_sms);
		rlSearch.setOnClickListener(this);
		rlShou.setOnClickListener(this);
		rlSms.setOnClickListener(this);
		popupWindow = new MyPop(mContext);
		popupWindow.setContentView(contentView);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A background is set so the focusable popup can be dismissed by touching outside it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

	}

	/**
	 *  判断账号
     */
	private boolean CheckLogin() {
		// Login is judged only by a non-empty stored "uId".
		String uid = SharePreferenceUtil.getInstance(mContext).getString("uId");
		boolean isLogin = true;
		if (TextUtils.isEmpty(uid)) {
			isLogin = false;
			ToastUtils.showToast(mContext,"请先进行登录操作");
		}
		return isLogin;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_sms:
				if (CheckLogin()){
					Intent intent = new Intent(getActivity(), SMSCentreActivity.class);
					startActivity(intent);
				}
				// The popup closes whether or not the user is logged in.
				popupWindow.dismiss();
				break;
			case R.id.rl_search:
				popupWindow.dismiss();
				startActivity(new Intent(mContext, SearchFindActivity.class));
				break;
			case R.id.rl_home:
				popupWindow.dismiss();
				// Home closes the hosting activity.
				getActivity().finish();
				break;
			default:
				break;
		}
	}
	private void initNetData() {
		// With no id, only the empty view is shown and no request is sent.
		if (TextUtils.isEmpty(pingLunId)){
			showEmptyView(true, "暂无相关数据");
		}else {
			Map<String,Object> params = new HashMap<>();
			params.put("goods_id",pingLunId);
			params.put("p",mPageNo);
			DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host+"Goods/evaluate", params, new DyXUtilsListener() {
				@Override
				public void onSuccess(String result, String rtnMsg) {
					try {
						// The list is cleared even if the response fails, so a failed page 1 ends
						// with an empty list and the empty view shown.
						if (mPageNo == 1){
							list.clear();
						}
						// Only an rtnMsg of "1" counts as data; otherwise the result text is shown
						// as the message.
						if (TextUtils.equals("1", rtnMsg)) {
							JSONObject object = new JSONObject(result);
							JSONArray js = object.getJSONArray("info");
							for (int i = 0; i < js.length(); i++) {
								JSONObject bean = js.getJSONObject(i);
								AllModel model = new AllModel();
								model.name = bean.getString("geval_frommembername");
								model.id = bean.getString("geval_frommemberid");
								model.pinglun = bean.getString("geval_content");
								model.path = bean.getString("member_avatar");
								model.shijian = bean.getLong("geval_addtime");
								list.add(model);
							}
							// pagecount is read only after all entries parse. A missing field
							// throws into the catch, which leaves any entries already added in the
							// list.
							dataPage = object.getInt("pagecount");
						} else {
							// If entries are already shown, the empty view is turned off and the
							// list stays visible.
							if (list != null && list.size() > 0) {
								showEmptyView(false, result);
							} else {
								showEmptyView(true, result);
							}
						}
					} catch (Exception e) {
						com.galdetra.applib.util.ToastUtils.showToast(mContext, "网络故障101");
					}
					// The adapter is refreshed even after a parse failure.
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onLoadState(int type, String strError) {
					// Type 1 shows the loading view, types 3 and 4 show the error text, and any
					// other type only hides loading.
					showViewLoading(false);
					if (type == 1) {
						showViewLoading(true);
					} else if (type == 4 || type == 3) {
						com.galdetra.applib.util.ToastUtils.showToast(mContext, strError);
					}
				}
			});
		}
	}
}
