/*
 * Lists the device's phone numbers so the user can pick one, then hands the choice back to the
 * screen that opened this page. fromNetGetData loads at once when READ_CONTACTS is already
 * granted. Otherwise it makes a single permission request, and onRequestPermissionsResult either
 * loads or shows the empty view with a hint. loadContacts rebuilds the shared list of name/phone
 * maps, which MyAdapter reads and the item listener returns. The adapter is created in
 * onCreateViewContent, so the view must exist before contacts are loaded.
 */
package com.jalbenor.happybuy.account.charge;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 联系人: picks a phone number from the device contacts for the phone and data recharge tabs. A tap
 * ends the host with result code 10 and the extra "bundle" holding the serializable HashMap "person"
 * ("name", "phone"), which ChargePhoneFragment and ChargeNetFragment read in onActivityResult.
 */
public class ContactPersonFragment extends DyBasePager {
    private static final int REQUEST_CONTACTS = 10;
    private List<HashMap<String, String>> list = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * The permission is asked once: closing the system dialog resumes the page, which would ask
     * again.
     */
    private boolean asked;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("联系人");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                // Back is reported to the host listener with the page name as key; other title
                // taps are ignored.
                if (btv.getId() == R.id.title_bar_back && pageClickListener != null) {
                    pageClickListener.operate(0, "联系人");
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        return R.layout.fragment_contact_person;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ListView lvContact = (ListView) view.findViewById(R.id.lv_contact);
        adapter = new MyAdapter();
        lvContact.setAdapter(adapter);
        lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes list directly, as MyAdapter.getItem does, so the returned
                // map is exactly the tapped row.
                bundle.putSerializable("person", list.get(position));
                Intent data = new Intent();
                data.putExtra("bundle", bundle);
                getActivity().setResult(10, data);
                getActivity().finish();
            }
        });
    }

    @Override
    protected void fromNetGetData() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else if (!asked) {
            asked = true;
            // Fragment.requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult under REQUEST_CONTACTS.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CONTACTS) {
            // An empty grantResults array, which Android passes when the request is interrupted,
            // counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                showEmptyView(true, "请允许读取通讯录");
            }
        }
    }

    private void loadContacts() {
        // Clearing first makes a second call replace the rows rather than append duplicates.
        list.clear();
        Cursor cursor = null;
        try {
            // Each row of the Phone table is one number, so a contact with several numbers yields
            // several entries, sorted by display name; column 0 is the name and 1 the number, per
            // the projection order.
            cursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            while (cursor != null && cursor.moveToNext()) {
                String phone = cursor.getString(1);
                // Rows without a number are skipped rather than added with a null phone.
                if (phone == null) {
                    continue;
                }
                // "+86 138-0013 8000" → "13800138000", the form the recharge tabs check
                phone = phone.replaceAll("[^0-9]", "");
                // Only a 13-digit result that begins with 86 is cut: 8613800138000 becomes
                // 13800138000, while 008613800138000 (15 digits) is kept whole.
                if (phone.startsWith("86") && phone.length() == 13) {
                    phone = phone.substring(2);
                }
                HashMap<String, String> person = new HashMap<>();
                person.put("name", cursor.getString(0));
                person.put("phone", phone);
                list.add(person);
            }
        } catch (Exception e) {
            // On a failed query the rows read so far stay in the list and are still shown below.
            e.printStackTrace();
        } finally {
            // The cursor is closed even after an exception so its resources are released.
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view appears only when no number at all was read.
        showEmptyView(list.isEmpty(), "通讯录暂无联系人");
    }

    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused and a new one inflated only when none is supplied; both
            // texts are set every time, so a reused row never shows an old contact.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_person, viewGroup, false);
            }
            HashMap<String, String> person = list.get(i);
            ((TextView) view.findViewById(R.id.tv_name)).setText(person.get("name"));
            ((TextView) view.findViewById(R.id.tv_phone)).setText(person.get("phone"));
            return view;
        }
    }
}
