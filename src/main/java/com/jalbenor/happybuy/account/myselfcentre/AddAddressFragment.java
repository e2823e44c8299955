/*
 * Collects a recipient's name, phone, a three-level area and a detailed address, and submits them
 * as a new or edited address. onCreateViewId builds the three lists and their popups,
 * onCreateViewContent binds the views, and fromNetGetData loads the top level. Choosing a province
 * or city stores its id, clears the levels below it and fetches the next level from the same
 * Address/get_address endpoint. setFlag picks the mode: 0 clears the form, and any other value is
 * an address id whose details getDetical loads. The submit button validates through
 * checkCondition, then calls addAddress or postModify, which finish the activity on success.
 */
package com.jalbenor.happybuy.account.myselfcentre;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.homeguide.model.AllModel;
import com.jalbenor.happybuy.util.ConstantUtil;
import com.galdetra.applib.util.ToastUtils;
import com.jalbenor.happybuy.view.MyPop;
import com.galdetra.applib.net.DyXUtilsListener;
import com.galdetra.applib.net.DyXUtilsUtil;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.StringCheckUtil;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddAddressFragment extends DyBasePager {
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_address_sheng)
    EditText etAddressSheng;
    @Bind(R.id.rl_sheng)
    RelativeLayout rlSheng;
    @Bind(R.id.et_address_shi)
    EditText etAddressShi;
    @Bind(R.id.rl_shi)
    RelativeLayout rlShi;
    @Bind(R.id.et_address_qu)
    EditText etAddressQu;
    @Bind(R.id.rl_qu)
    RelativeLayout rlQu;
    @Bind(R.id.et_detical_address)
    EditText etDeticalAddress;
    @Bind(R.id.tv_button)
    TextView tvButton;
    @Bind(R.id.cb_moren)
    CheckBox cbMoren;
    /**
     * myPop, myPopShi and myPopQu each show one ListView (lvsheng, lvshi, lvQu) from its own
     * inflation of listvew_dialog; initPop creates all three.
     */
    private MyPop myPop;
    private ListView lvsheng;
    private View sheng;
    private ListView lvQu;
    private View qu;
    private MyPop myPopQu;
    /**
     * list, listShi and listQu are the same objects the three adapters hold, so they are cleared
     * and refilled in place; they are assigned only in onCreateViewId, just before initPop builds
     * the adapters.
     */
    private List<AllModel> list;
    private MyPop myPopShi;
    private MyAdapter shengAdapter;
    private MyAdapter shiAdapter;
    private MyAdapter quAdapter;
    private List<AllModel> listQu;
    private ListView lvshi;
    private View shi;
    private List<AllModel> listShi;
    private InputMethodManager imm;
    /**
     * name, phone and addressDetical are captured from the form by checkCondition, or from the
     * server by getDetical, and read by the two submit methods.
     */
    private String name;
    private String phone;
    private String addressDetical;
    /**
     * 0 means a new address; any other value is the id of the address being edited, which
     * postModify sends back as the id parameter.
     */
    private int flag;
    /**
     * Sent as is_default. The checkbox listener writes "1" or "0", and getDetical copies the
     * server's value.
     */
    private String isDefault = "0";
    /**
     * Space-separated area names built by checkCondition and sent as city_info.
     */
    private String city;
    /**
     * Area ids taken from the picked popup entries or the loaded address. A null id means that
     * level was cleared because a higher level changed.
     */
    private String shengId;
    private String shiId;
    private String quId;
    /**
     * Set to 1 in new mode and when a loaded address is already the default; while it is 1, the
     * checkbox listener keeps the box ticked.
     */
    private int defaultAdr;

    public AddAddressFragment() {
    }

    /**
     * Writes to the bound views directly, so it must be called after onCreateViewContent has run.
     * In new mode the box starts ticked and stays locked through defaultAdr = 1. In edit mode, for
     * example flag 12, it loads address "12".
     */
    public void setFlag(int flag) {
        this.flag = flag;
        if (flag == 0) {
            etAddressSheng.setText(null);
            etAddressShi.setText(null);
            etAddressQu.setText(null);
            etDeticalAddress.setText(null);
            etName.setText(null);
            etPhone.setText(null);
            cbMoren.setChecked(true);
            isDefault = "1";
            defaultAdr = 1;
        } else
            getDetical(flag + "");
    }

    /**
     * Only the back button is handled: it reports operate(0, title) to pageClickListener when one
     * is set, and does nothing otherwise.
     */
    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("新增收货地址");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null)
                        pageClickListener.operate(0, "新增收货地址");
                }
            }
        });
        return titleText;
    }

    /**
     * The lists are created before initPop because the adapters capture these exact list objects.
     * This runs before the views are bound; the popup handlers touch the bound fields only later,
     * when an item is tapped.
     */
    @Override
    protected
    int onCreateViewId() {
        list = new ArrayList<>();
        listShi = new ArrayList<>();
        listQu = new ArrayList<>();
        initPop();
        return R.layout.fragment_add_address;
    }

    @Override
    protected
    void onCreateViewContent(View view) {
        // ButterKnife.bind has to come before cbMoren is used below, since it fills the @Bind
        // fields.
        ButterKnife.bind(this, view);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Every check change rewrites isDefault. When defaultAdr is 1, an untick is undone at
        // once, so the address stays default.
        cbMoren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (defaultAdr == 1) {
                    cbMoren.setChecked(true);
                    isDefault = "1";
                } else if (b) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });
    }

    /**
     * Only the province list is loaded up front. The city and district lists stay empty until a
     * province, and then a city, is picked in the popups, or an address is loaded for editing.
     */
    @Override
    protected void fromNetGetData() {
        initSheng();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base class has torn down the view.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.rl_sheng, R.id.rl_shi, R.id.rl_qu, R.id.tv_button})
    public void onViewClicked(View view) {
        // One handler serves all four bound ids. The city popup needs province text and the
        // district popup needs city text, so the levels open in order. The checks use the
        // displayed text, which getDetical fills in edit mode.
        switch (view.getId()) {
            case R.id.rl_sheng:
                // Hiding the keyboard through the decor view's window token closes it whichever
                // field had focus.
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                myPop.showAsDropDown(rlSheng);
                break;
            case R.id.rl_shi:
                if (TextUtils.isEmpty(etAddressSheng.getText().toString())) {
                    ToastUtils.showToast(mContext, "请先选择所在省");
                    return;
                }
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                myPopShi.showAsDropDown(rlShi);
                break;
            case R.id.rl_qu:
                if (TextUtils.isEmpty(etAddressShi.getText().toString())) {
                    ToastUtils.showToast(mContext, "请先选择所在市");
                    return;
                }
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                myPopQu.showAsDropDown(rlQu);
                break;
            case R.id.tv_button:
                // Nothing is sent unless checkCondition passes; it also stores the values the
                // submit methods read.
                if (checkCondition()) {
                    if (flag == 0) {
                        addAddress();
                    } else {
                        postModify();
                    }
                }
                break;
        }
    }

    /**
     * Builds three popups the same way; they differ only in the list and adapter they use and in
     * what a tap resets.
     */
    private void initPop() {
        sheng = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvsheng = (ListView) sheng.findViewById(R.id.lv_grade);
        shengAdapter = new MyAdapter(list);
        lvsheng.setAdapter(shengAdapter);
        lvsheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tap position indexes the fragment's list directly, because MyAdapter.getItem
                // returns null.
                AllModel model = list.get(i);
                etAddressSheng.setText(model.name);
                shengId = model.id;
                // Clearing the city and district text and ids forces a fresh choice under the new
                // province; checkCondition rejects the form until both are picked again.
                etAddressShi.setText(null);
                shiId = null;
                etAddressQu.setText(null);
                quId = null;
                myPop.dismiss();
                initShi(model.id);
            }
        });
        sheng.setPadding(20, 20, 20, 20);
        myPop = new MyPop(sheng, 400, 800, true);
        myPop.setTouchable(true);
        myPop.setOutsideTouchable(true);
        myPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_stroke_white_soild));

        shi = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvshi = (ListView) shi.findViewById(R.id.lv_grade);
        shiAdapter = new MyAdapter(listShi);
        lvshi.setAdapter(shiAdapter);
        lvshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a city keeps the province but clears the district, then loads that
                // city's districts.
                AllModel model = listShi.get(i);
                etAddressShi.setText(model.name);
                shiId = model.id;
                etAddressQu.setText(null);
                quId = null;
                initQu(model.id);
                myPopShi.dismiss();
            }
        });
        shi.setPadding(20, 20, 20, 20);
        myPopShi = new MyPop(shi, 400, 800, true);
        myPopShi.setTouchable(true);
        myPopShi.setOutsideTouchable(true);
        myPopShi.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_stroke_white_soild));

        qu = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);
        lvQu = (ListView) qu.findViewById(R.id.lv_grade);
        quAdapter = new MyAdapter(listQu);
        lvQu.setAdapter(quAdapter);
        lvQu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The district is the last level, so a tap only records it and closes the popup.
                AllModel model = listQu.get(i);
                etAddressQu.setText(model.name);
                quId = model.id;
                myPopQu.dismiss();
            }
        });
        qu.setPadding(20, 20, 20, 20);
        myPopQu = new MyPop(qu, 400, 800, true);
        myPopQu.setTouchable(true);
        myPopQu.setOutsideTouchable(true);
        myPopQu.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_gray_stroke_white_soild));

    }

    /**
     * Posts member_id alone, without area_id, and reads the top level from the response's area
     * array of area_name and area_id pairs. The list is cleared only after a "1" result, so on
     * failure it keeps its old entries.
     */
    private void initSheng() {
        showViewLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Address/get_address", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String str, String pos) {
                try {
                    if (TextUtils.equals("1", pos)) {
                        list.clear();
                        JSONObject obj = new JSONObject(str);
                        JSONArray js = obj.getJSONArray("area");
                        for (int i = 0; i < js.length(); i++) {
                            AllModel model = new AllModel();
                            JSONObject bean = js.getJSONObject(i);
                            model.name = bean.getString("area_name");
                            model.id = bean.getString("area_id");
                            list.add(model);
                        }
                        shengAdapter.notifyDataSetChanged();
                    } else {
                        // On any result other than "1", the raw response text is shown as the
                        // toast.
                        ToastUtils.showToast(mContext, str);
                    }
                } catch (Exception e) {
                    // A missing key or malformed JSON lands here: it is logged and a fixed message
                    // is shown instead of the list.
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                // The loading view is hidden on every state change and shown again only for state
                // 1; states 3 and 4 toast strError, and other states leave it hidden.
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Same request and parsing as initSheng, with area_id set to the chosen province id, filling
     * listShi. It does not turn the loading view on before posting; onLoadState alone controls it.
     */
    private void initShi(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("area_id", id);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Address/get_address", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String str, String pos) {
                try {
                    if (TextUtils.equals("1", pos)) {
                        listShi.clear();
                        JSONObject obj = new JSONObject(str);
                        JSONArray js = obj.getJSONArray("area");
                        for (int i = 0; i < js.length(); i++) {
                            AllModel model = new AllModel();
                            JSONObject bean = js.getJSONObject(i);
                            model.name = bean.getString("area_name");
                            model.id = bean.getString("area_id");
                            listShi.add(model);
                        }
                        shiAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, str);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Same as initShi one level down: area_id is a city id, and the result refills listQu for the
     * district popup.
     */
    private void initQu(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("area_id", id);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Address/get_address", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String str, String pos) {
                try {
                    if (TextUtils.equals("1", pos)) {
                        listQu.clear();
                        JSONObject obj = new JSONObject(str);
                        JSONArray js = obj.getJSONArray("area");
                        for (int i = 0; i < js.length(); i++) {
                            AllModel model = new AllModel();
                            JSONObject bean = js.getJSONObject(i);
                            model.name = bean.getString("area_name");
                            model.id = bean.getString("area_id");
                            listQu.add(model);
                        }
                        quAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, str);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Wraps a list by reference, so the fragment refreshes a popup by changing that list in place
     * and calling notifyDataSetChanged. getItem and getItemId return fixed values; the tap
     * handlers read by position instead.
     */
    public class MyAdapter extends BaseAdapter {
        List<AllModel> list;

        public MyAdapter(List<AllModel> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // The count follows the live list size, so the popup stays empty until its request
            // succeeds.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder vh;
            if (convertView == null) {
                // A row is inflated only when no recycled view is passed in; on reuse, the
                // ViewHolder kept in the tag skips the id lookup.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_grade, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            AllModel model = list.get(i);
            vh.tvGrade.setText(model.name);
            return convertView;
        }

        /**
         * Its tvGrade field is filled by ButterKnife from the item_grade row through the matching
         * ViewBinder.
         */
        class ViewHolder {
            @Bind(R.id.tv_grade)
            TextView tvGrade;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Reads only the fields checkCondition stored, not the views, so it must run right after a
     * passing check. The three area ids go out as city_id, county_id and zhen_id, top level first.
     * On a "1" result it shows the server's message and finishes the host activity; otherwise it
     * shows the raw response.
     */
    private
    void addAddress() {
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("realname", name);
        params.put("phone", phone);
        params.put("city_id", shengId);
        params.put("county_id", shiId);
        params.put("zhen_id", quId);
        params.put("city_info", city);
        params.put("is_default", isDefault);
        params.put("address", addressDetical);
        params.put("areabaidu", "济南市202路");
        params.put("areabaidu_lng", "116.969777");
        params.put("areabaidu_lat", "36.654654");
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Address/add", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String str, String pos) {
                try {
                    if (TextUtils.equals("1", pos)) {
                        JSONObject object = new JSONObject(str);
                        ToastUtils.showToast(mContext, object.getString("message"));
                        getActivity().finish();
                    } else {
                        ToastUtils.showToast(mContext, str);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and only the first problem is reported, with false returned.
     * name, phone and addressDetical are stored even when a later check fails; city is built only
     * on success, so names A, B and C give "A B C".
     */
    private
    boolean checkCondition() {
        boolean result = false;
        name = etName.getText().toString();
        phone = etPhone.getText().toString();
        String provinceName = etAddressSheng.getText().toString();
        String cityName = etAddressShi.getText().toString();
        String districtName = etAddressQu.getText().toString();
        addressDetical = etDeticalAddress.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(mContext, "请填写收货人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext, "请填写收货人电话");
        } else if (!StringCheckUtil.isMobileNO(phone)) {
            ToastUtils.showToast(mContext, "请填写正规电话号码");
        } else if (TextUtils.isEmpty(provinceName)) {
            ToastUtils.showToast(mContext, "请选择所在省份");
        } else if (TextUtils.isEmpty(cityName)) {
            ToastUtils.showToast(mContext, "请选择所在市");
        } else if (TextUtils.isEmpty(districtName)) {
            ToastUtils.showToast(mContext, "请选择所在区");
        } else if (TextUtils.isEmpty(addressDetical)) {
            ToastUtils.showToast(mContext, "请填写收货人具体地址");
        } else {
            result = true;
            city = provinceName + " " + cityName + " " + districtName;
        }
        return result;
    }

    /**
     * 获取详情
     */
    private void getDetical(String id) {
        // Fills the form for editing. Names come from the response, but the ids are kept
        // separately in the fields, so re-picking a level replaces that id and clears the levels
        // below it.
        Map<String, Object> params = new HashMap<>();
        // The request is a GET to Address/edit, and the response's info object holds the saved
        // fields; if info is missing, the parse throws into the catch below.
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("id", id);
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestGet(ConstantUtil.host + "Address/edit", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String str, String pos) {
                try {
                    if (TextUtils.equals("1", pos)) {
                        JSONObject obj = new JSONObject(str).getJSONObject("info");
                        name = obj.getString("realname");
                        phone = obj.getString("phone");
                        shengId = obj.getString("city_id");
                        shiId = obj.getString("county_id");
                        quId = obj.getString("zhen_id");
                        // Both lower lists are requested at once from the saved ids, so the city
                        // and district popups already list the saved province's cities and the
                        // saved city's districts.
                        initShi(shengId);
                        initQu(shiId);
                        city = obj.getString("city_info");
                        addressDetical = obj.getString("address");
                        isDefault = obj.getString("is_default");
                        // Only the first three addr entries are used, in the order province, city,
                        // district; with fewer entries, the remaining text fields keep what they
                        // had.
                        JSONArray js = obj.getJSONArray("addr");
                        for (int i = 0; i < js.length(); i++) {
                            JSONObject bean = js.getJSONObject(i);
                            if (i == 0) {
                                etAddressSheng.setText(bean.getString("name"));
                            } else if (i == 1) {
                                etAddressShi.setText(bean.getString("name"));
                            } else if (i == 2) {
                                etAddressQu.setText(bean.getString("name"));
                            }
                        }
                        etName.setText(name);
                        etPhone.setText(phone);
                        etDeticalAddress.setText(addressDetical);
                        // A default address ticks the box and sets defaultAdr, which keeps it
                        // ticked from then on; otherwise the box is unticked.
                        if (TextUtils.equals("1", isDefault)) {
                            cbMoren.setChecked(true);
                            defaultAdr = 1;
                        } else
                            cbMoren.setChecked(false);

                    } else {
                        ToastUtils.showToast(mContext, str);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }

    /**
     * 修改地址
     */
    private void postModify() {
        // Sends the same fields as addAddress plus id = flag, the address being edited, as a POST
        // to the same Address/edit path that getDetical reads with a GET. Success and failure
        // handling match addAddress.
        Map<String, Object> params = new HashMap<>();
        params.put("member_id", SharePreferenceUtil.getInstance(mContext).getString("uId"));
        params.put("realname", name);
        params.put("phone", phone);
        params.put("city_id", shengId);
        params.put("county_id", shiId);
        params.put("zhen_id", quId);
        params.put("city_info", city);
        params.put("is_default", isDefault);
        params.put("address", addressDetical);
        params.put("id", flag);
        params.put("areabaidu", "济南市202路");
        params.put("areabaidu_lng", "116.969777");
        params.put("areabaidu_lat", "36.654654");
        DyXUtilsUtil.getInstance(mContext).setLog(true).requestPost(ConstantUtil.host + "Address/edit", params, new DyXUtilsListener() {
            @Override
            public void onSuccess(String str, String pos) {
                try {
                    if (TextUtils.equals("1", pos)) {
                        JSONObject object = new JSONObject(str);
                        ToastUtils.showToast(mContext, object.getString("message"));
                        getActivity().finish();
                    } else {
                        ToastUtils.showToast(mContext, str);
                    }
                } catch (Exception e) {
                    Log.i("sun", "异常==" + e);
                    ToastUtils.showToast(mContext, "网络故障101");
                }
            }

            @Override
            public void onLoadState(int state, String strError) {
                showViewLoading(false);
                if (state == 1) {
                    showViewLoading(true);
                } else if (state == 4 || state == 3) {
                    ToastUtils.showToast(mContext, strError);
                }
            }
        });
    }
}
