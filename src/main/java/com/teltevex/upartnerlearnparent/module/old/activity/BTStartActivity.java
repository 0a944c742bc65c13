/*
 * Finds nearby Bluetooth devices and lists them, then, for the one the user picks, either fetches
 * and binds its SN or writes WiFi details to it and reports the WiFi name to the server. onCreate
 * reads the two extras, registers searchReceiver and asks for location permission. startSearch and
 * the receiver fill devices and deviceNames, two lists kept index-aligned. onItemClick branches on
 * achieveSn: one path is getRokidSn, the SN dialog, remindDialogClick and getBinding; the other is
 * the WiFi form, then sendWifiToDevice and getUpdateWifiName. Network and socket work runs on io
 * threads and reports back on the main thread, and onDestroy stops the search and unregisters the
 * receiver.
 */
package com.teltevex.upartnerlearnparent.module.old.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;
import com.teltevex.upartnerlearnparent.common.utils.AppLog;
import com.teltevex.upartnerlearnparent.common.utils.ToastUtils;
import com.teltevex.upartnerlearnparent.common.widget.AchieveSNDialog;
import com.teltevex.upartnerlearnparent.common.widget.MProgressDialog;
import com.teltevex.upartnerlearnparent.module.old.bean.GetRokidSnBean;
import com.teltevex.upartnerlearnparent.module.old.bean.MineSmallUBindingBean;
import com.teltevex.upartnerlearnparent.module.old.bean.UpdateWifiNameBean;
import com.teltevex.upartnerlearnparent.net.api.MineSmallUService;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiManager;
import com.teltevex.upartnerlearnparent.net.retrofit.ApiSubscriberCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.simple.eventbus.EventBus;

/**
 * 蓝牙连接小μ设备。It searches for nearby Bluetooth devices and lets the user pick the small U,
 * then does one of two jobs:
 * - achieveSn true (获取SN号, from the binding screen): asks the server for the SN that belongs to
 *   the device's Bluetooth address, shows it, and binds it on confirmation. A successful bind posts
 *   "Binding", which also closes the binding screen.
 * - achieveSn false (设备配网, from the device page): sends the WiFi name and password to the device
 *   over a Bluetooth serial link, then uploads the WiFi name to the server.
 */
public class BTStartActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AchieveSNDialog.OnRemindDialogClickListener {

    /**
     * Matched in onActivityResult; any value works as long as it is unique among this activity's
     * requests.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * 蓝牙串口服务（SPP）的标准UUID
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * View fields, bound in initView and non-null from then on.
     */
    ImageView backIv;
    TextView titleNameTv;
    TextView stateTv;
    TextView searchTv;
    ListView deviceLv;
    LinearLayout wifiLl;
    EditText wifiNameEt;
    EditText wifiPasswordEt;
    TextView connectTv;
    /**
     * Created once in initView and reused for every SN; this activity is its click listener.
     */
    AchieveSNDialog achieveSNDialog;
    /**
     * One progress dialog shared by every request; dissDialog hides it only when it is showing, so
     * a repeated dismissal does nothing.
     */
    private MProgressDialog mDialog;

    /**
     * Whether to ask the user to switch Bluetooth on when it is off.
     */
    boolean openBluetooth;
    /**
     * true: fetch the SN and bind; false: set up the device's network.
     */
    boolean achieveSn;
    /**
     * Null only on hardware without Bluetooth, in which case onCreate finishes before anything
     * else uses it.
     */
    BluetoothAdapter bluetoothAdapter;
    /**
     * Found devices and their row texts, in the same order.
     */
    List<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Row texts in the form "name\naddress"; index i describes devices.get(i), which onItemClick
     * relies on.
     */
    List<String> deviceNames = new ArrayList<>();
    /**
     * Wraps deviceNames directly, so each change to that list needs notifyDataSetChanged before
     * the ListView shows it.
     */
    ArrayAdapter<String> deviceAdapter;
    /**
     * The last row tapped; null until then, which sendWifiToDevice checks.
     */
    BluetoothDevice selectedDevice;
    /**
     * The SN returned for the chosen device, bound when the SN dialog is confirmed.
     */
    String sn;
    /**
     * Stays false when onCreate finishes early for lack of Bluetooth, so onDestroy never
     * unregisters a receiver that was never registered.
     */
    boolean isReceiverRegistered;

    /**
     * @param openBluetooth 蓝牙关闭时是否请求打开
     * @param achieveSn     true 获取SN号并绑定，false 设备配网
     */
    public static void launchActivity(Activity activity, boolean openBluetooth, boolean achieveSn) {
        Intent intent = new Intent(activity, BTStartActivity.class);
        // These keys must match the ones onCreate reads.
        intent.putExtra("openBluetooth", openBluetooth);
        intent.putExtra("achieveSn", achieveSn);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_start);
        setTitileColor(0);
        // Without extras the screen asks to turn Bluetooth on and runs in network mode.
        openBluetooth = getIntent().getBooleanExtra("openBluetooth", true);
        achieveSn = getIntent().getBooleanExtra("achieveSn", false);
        mDialog = MProgressDialog.show(this);
        // initView reads achieveSn for the title, so the extras are read first.
        initView();

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Finishing here comes before the receiver is registered, which keeps isReceiverRegistered
        // false.
        if (bluetoothAdapter == null) {
            ToastUtils.showToast("本机不支持蓝牙");
            finish();
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered before the search starts, so no ACTION_FOUND broadcast is missed.
        registerReceiver(searchReceiver, filter);
        isReceiverRegistered = true;
        requestPermissionAndSearch();
    }

    @Override
    public void setTitileColor(int color) {
        UsiApplication.getUisapplication().setTitileColor(color, this);
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        titleNameTv = (TextView) findViewById(R.id.title_name_tv);
        stateTv = (TextView) findViewById(R.id.state_tv);
        searchTv = (TextView) findViewById(R.id.search_tv);
        deviceLv = (ListView) findViewById(R.id.device_lv);
        wifiLl = (LinearLayout) findViewById(R.id.wifi_ll);
        wifiNameEt = (EditText) findViewById(R.id.wifi_name_et);
        wifiPasswordEt = (EditText) findViewById(R.id.wifi_password_et);
        connectTv = (TextView) findViewById(R.id.connect_tv);
        titleNameTv.setText(achieveSn ? "获取SN号" : "设备配网");
        // The WiFi form appears only after a device is picked in network mode.
        wifiLl.setVisibility(View.GONE);
        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, deviceNames);
        deviceLv.setAdapter(deviceAdapter);
        deviceLv.setOnItemClickListener(this);
        backIv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        connectTv.setOnClickListener(this);
        achieveSNDialog = new AchieveSNDialog(this);
        achieveSNDialog.setOnRemindDialogClickListener(this);
    }

    /**
     * Searching for devices needs the location permission from Android 6 on.
     */
    private void requestPermissionAndSearch() {
        // Asked again on each tap of search_tv, so every search rechecks the permission; the
        // result arrives on the main thread because stateTv is touched.
        RxPermissions.getInstance(this).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            startSearch();
                        } else {
                            stateTv.setText("未获得定位权限，无法搜索蓝牙设备");
                        }
                    }
                });
    }

    private void startSearch() {
        // With Bluetooth off, the screen either raises the system enable request or shows a
        // message and stops.
        if (!bluetoothAdapter.isEnabled()) {
            if (openBluetooth) {
                // The search goes on in onActivityResult once the user has switched Bluetooth on.
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            } else {
                stateTv.setText("请先打开手机蓝牙");
            }
            return;
        }
        // Both lists are cleared together to keep them aligned, so each search starts from an
        // empty list.
        devices.clear();
        deviceNames.clear();
        // Paired devices are listed at once; the search adds the ones nearby.
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        // getBondedDevices can return null on an adapter error, hence the check.
        if (bondedDevices != null) {
            for (BluetoothDevice device : bondedDevices) {
                addDevice(device);
            }
        }
        deviceAdapter.notifyDataSetChanged();
        // A search already running is cancelled first, so a repeated tap restarts the search
        // instead of overlapping it.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
        stateTv.setText("正在搜索附近的设备…");
    }

    /**
     * Each device is listed once, whatever the number of times the search reports it.
     */
    private void addDevice(BluetoothDevice device) {
        // getParcelableExtra can yield null, and such a broadcast is ignored.
        if (device == null) {
            return;
        }
        // Compares by address; a paired device that the search also finds matches here the second
        // time and is listed once.
        for (BluetoothDevice d : devices) {
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        // A device with no name gets the row "未知设备" plus a newline and its address.
        String name = TextUtils.isEmpty(device.getName()) ? "未知设备" : device.getName();
        deviceNames.add(name + "\n" + device.getAddress());
    }

    private final BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each found device is added and the list is refreshed at once.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                addDevice(device);
                deviceAdapter.notifyDataSetChanged();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // The count includes paired devices, so the empty message appears only when none
                // were paired or found.
                stateTv.setText(devices.isEmpty() ? "未搜索到设备，请确认设备已开机并打开蓝牙" : "请选择您的小μ设备");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Bluetooth enable request is handled; on RESULT_OK the search resumes.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                startSearch();
            } else {
                stateTv.setText("蓝牙未打开，无法搜索设备");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The search slows a connection down, so it stops once a device is chosen.
        bluetoothAdapter.cancelDiscovery();
        // Valid because devices and deviceNames share indices.
        selectedDevice = devices.get(position);
        if (achieveSn) {
            getRokidSn(selectedDevice.getAddress());
        } else {
            wifiLl.setVisibility(View.VISIBLE);
            // The phone's current WiFi is offered; the user can type another one.
            if (TextUtils.isEmpty(wifiNameEt.getText().toString())) {
                wifiNameEt.setText(getCurrentWifiName());
            }
            // Shows the row text on one line, "name address".
            stateTv.setText("已选择：" + deviceNames.get(position).replace("\n", " "));
        }
    }

    /**
     * @return the SSID the phone is connected to, without quotes, or "" when there is none
     */
    private String getCurrentWifiName() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return "";
        }
        String ssid = wifiInfo.getSSID();
        // The placeholder Android reports when the SSID can't be read; it is treated as no WiFi.
        if ("<unknown ssid>".equals(ssid)) {
            return "";
        }
        // Android reports a readable SSID in double quotes, so "\"Home\"" becomes "Home"; the
        // length check stops a lone quote, which both starts and ends with one, from reaching
        // substring(1, 0), which would throw.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 通过蓝牙地址获取设备SN号
     */
    private void getRokidSn(String btmac) {
        mDialog.show();
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class).getRokidSn(btmac)
                .subscribeOn(Schedulers.io())
                .compose(this.<GetRokidSnBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<GetRokidSnBean>() {
                    @Override
                    public void onSuccess(GetRokidSnBean getRokidSnBean) {
                        dissDialog();
                        // A code of "0" means success; any other code shows the server's message.
                        if ("0".equals(getRokidSnBean.getResult().getCode())) {
                            // A success with no SN shows a toast, leaves the dialog closed and
                            // keeps sn unchanged.
                            if (getRokidSnBean.getDatas() == null || TextUtils.isEmpty(getRokidSnBean.getDatas().getSN())) {
                                ToastUtils.showToast("未获取到该设备的SN号，请确认选择的是小μ设备");
                                return;
                            }
                            // Stored before the dialog opens because remindDialogClick reads this
                            // field, not the dialog.
                            sn = getRokidSnBean.getDatas().getSN();
                            achieveSNDialog.setSn(sn);
                            achieveSNDialog.show();
                        } else {
                            ToastUtils.showToast(" " + getRokidSnBean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure only hides the progress dialog and logs; the list stays open
                        // for another pick.
                        dissDialog();
                        AppLog.e("  " + e.toString());
                    }
                });
    }

    /**
     * The SN dialog's buttons: confirm binds the shown SN, cancel lets the user pick another
     * device.
     */
    @Override
    public void remindDialogClick(boolean determine) {
        // Cancel does nothing, leaving the list ready for another device; the empty check stops a
        // bind with no SN.
        if (determine && !TextUtils.isEmpty(sn)) {
            getBinding(sn);
        }
    }

    private void getBinding(String sn) {
        mDialog.show();
        // The token, student id and school id come from the application object.
        UsiApplication usiApplication = UsiApplication.getUisapplication();
        ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class)
                .getBinding(usiApplication.getToken(), sn, usiApplication.getStudentId(), usiApplication.getSchoolId())
                .subscribeOn(Schedulers.io())
                .compose(this.<MineSmallUBindingBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<MineSmallUBindingBean>() {
                    @Override
                    public void onSuccess(MineSmallUBindingBean mineSmallUBindingBean) {
                        dissDialog();
                        if ("0".equals(mineSmallUBindingBean.getResult().getCode())) {
                            ToastUtils.showToast("绑定小μ设备成功！！！");
                            // Closes the binding screen that opened this one.
                            EventBus.getDefault().post("", "Binding");
                            finish();
                        } else {
                            ToastUtils.showToast(" " + mineSmallUBindingBean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dissDialog();
                        AppLog.e("  " + e.toString());
                        ToastUtils.showToast("绑定小μ设备失败，请检查网络后重试");
                    }
                });
    }

    /**
     * Sends {"ssid","password"} as one JSON line over the device's Bluetooth serial service. The
     * connection is made on an io thread; the outcome comes back on the main thread.
     */
    private void sendWifiToDevice() {
        // The name is trimmed but the password is sent exactly as typed, spaces included.
        final String ssid = wifiNameEt.getText().toString().trim();
        final String password = wifiPasswordEt.getText().toString();
        if (selectedDevice == null) {
            ToastUtils.showToast("请先选择设备");
            return;
        }
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.showToast("请输入WiFi名称");
            return;
        }
        // Captured in a final local so that a later tap cannot change the device while the io
        // thread sends.
        final BluetoothDevice device = selectedDevice;
        mDialog.show();
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                HashMap<String, String> wifi = new HashMap<>();
                wifi.put("ssid", ssid);
                wifi.put("password", password);
                // Produces one line such as {"ssid":"Home","password":"1234"} plus "\n"; key order
                // follows HashMap iteration, so this code doesn't fix it.
                String content = new Gson().toJson(wifi) + "\n";
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                try {
                    // connect() blocks until the link is made or fails, which is why this runs on
                    // an io thread.
                    socket.connect();
                    OutputStream outputStream = socket.getOutputStream();
                    outputStream.write(content.getBytes("UTF-8"));
                    outputStream.flush();
                } finally {
                    // The socket closes whether connect or write fails, and the exception still
                    // reaches the error consumer.
                    socket.close();
                }
                // Success is always true; a failure shows up only as an exception.
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .compose(this.<Boolean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean sent) throws Exception {
                        // The progress dialog stays up here, and getUpdateWifiName dismisses it
                        // when the upload ends.
                        getUpdateWifiName(ssid);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any connect or write error ends here and invites the user to move closer
                        // and retry.
                        dissDialog();
                        AppLog.e("  " + throwable.toString());
                        ToastUtils.showToast("连接设备失败，请靠近设备后重试");
                    }
                });
    }

    /**
     * 本机WiFi名称上传: records the WiFi the device was set up for.
     */
    private void getUpdateWifiName(String wifiName) {
        MineSmallUService mineSmallUService = ApiManager.getInstance().getApiMineSmallUService(MineSmallUService.class);
        String token = UsiApplication.getUisapplication().getToken();
        String studentId = UsiApplication.getUisapplication().getStudentId();
        // Reports the name sent to the device together with the current token and student id.
        mineSmallUService.getUpdateWifiName(token, studentId, wifiName)
                .subscribeOn(Schedulers.io())
                .compose(this.<UpdateWifiNameBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriberCallBack<UpdateWifiNameBean>() {
                    @Override
                    public void onSuccess(UpdateWifiNameBean updateWifiNameBean) {
                        dissDialog();
                        // Only a server code of "0" closes the screen; otherwise the screen stays
                        // open with the server's message.
                        if ("0".equals(updateWifiNameBean.getResult().getCode())) {
                            ToastUtils.showToast("配网信息已发送，设备正在连接WiFi");
                            finish();
                        } else {
                            ToastUtils.showToast(" " + updateWifiNameBean.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed upload only logs, and the screen stays open.
                        dissDialog();
                        AppLog.e("  " + e.toString());
                    }
                });
    }

    private void dissDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early on hardware without Bluetooth.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (isReceiverRegistered) {
            unregisterReceiver(searchReceiver);
            isReceiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_tv:
                // Reruns the permission check and the search, which clears the current list.
                requestPermissionAndSearch();
                break;
            case R.id.connect_tv:
                // Only reachable once the WiFi form is visible, after a device was picked in
                // network mode.
                sendWifiToDevice();
                break;
        }
    }
}
