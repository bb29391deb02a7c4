/*
 * Tests the door screen under Robolectric, using DoorDevice objects that answer over simulated
 * Bluetooth and a Backend that serves areas and doors and keeps each open in its "door_opens"
 * array. Before each test, static SDK fields are cleared by reflection, the Backend is started,
 * and both the BLE feature and the adapter are switched on. After each test, every door is powered
 * off and the test waits until the Backend's request log stops growing. It then stops the Backend
 * and restores the default time zone. The helpers find rows by their text, wait for toasts and
 * turn the stored open records into short strings.
 */
package cn.elrazo.app.door;

import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import com.meltavel.sc.componentservice.view.FraToolBar;
import com.meltavel.smart_sdk.SmartSdk;
import com.meltavel.smart_sdk.callback.OpenDoorCallback;

import cn.elrazo.app.R;
import cn.elrazo.app.Session;
import cn.elrazo.app.Start;
import cn.elrazo.app.Ui;
import cn.elrazo.app.ui.home.HomeActivity;
import cn.elrazo.app.ui.home.OpenDoorActivity;
import cn.elrazo.stub.Backend;
import cn.elrazo.stub.DoorDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The door screen: nearby doors opened by Bluetooth (stand-in door device), remote doors opened through the server. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorTest {

    /**
     * Serial of the ordinary gate; the assertions expect it in both the opened list and the open
     * records.
     */
    private static final String GATE = "4401000101";
    /**
     * An eight-digit serial for a ZY door, opened with ZY_KEY.
     */
    private static final String ZY = "34010401";
    /** The ZY doors' key as the app ships it (zy.key unset). */
    private static final String ZY_KEY = "11131216";
    private Backend backend;
    /**
     * Every door the test powers on, so tearDown can power them all off.
     */
    private final List<DoorDevice> doors = new ArrayList<>();

    /**
     * Runs once before any test in the class; a door built with its own key, as in the refusal
     * test, does not use this shared one.
     */
    @BeforeClass
    public static void sharedKey() {
        // The doors' master key: a setting this run and the stand-in doors share.
        System.setProperty("beacon.key", DoorDevice.newKey());
    }

    @Before
    public void setUp() throws Exception {
        // A fresh app process: the SDK's singletons and caches start empty.
        reset("com.meltavel.smart_sdk.service.egs.EGSService", "mInstance");
        // Field.set(null, null) works only on static fields, so each name here must be a static
        // field of the named class.
        reset("com.meltavel.smart_sdk.service.egs.engine.BleEngine", "mInstance");
        reset("com.meltavel.smart_sdk.service.egs.engine.AccessControlEngine", "mInstance");
        reset("com.meltavel.smart_sdk.networkframe.helper.SmartSdkSpHelper", "userTenantMap");
        reset("com.meltavel.smart_sdk.networkframe.helper.SmartSdkSpHelper", "authDeviceList");
        backend = Backend.start();
        // BLE is supported by default; only the last test takes the feature away.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        bluetooth(true);
    }

    @After
    public void tearDown() throws Exception {
        for (DoorDevice d : doors) {
            d.powerOff();
        }
        // Lets the screen's last requests finish before the stand-in stops.
        int seen;
        // Settles one second at a time and stops after a whole second in which no new request
        // reached the Backend.
        do {
            seen = backend.seen.size();
            Start.settle(1000);
        } while (backend.seen.size() != seen);
        backend.stop();
        // Passing null makes TimeZone fall back to the system zone, undoing the afternoon test's
        // setting.
        TimeZone.setDefault(null);
    }

    @Test
    public void nearbyDoorOpensByBluetoothAndTheOpenIsReported() throws Exception {
        Session.signIn();
        door(new DoorDevice(GATE, "C0:FF:EE:00:01:01"));
        // Opens the screen through Home's button rather than building it directly.
        OpenDoorActivity screen = fromHome();
        RecyclerView list = screen.findViewById(R.id.rv_open_door_list);
        Ui.until(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList("A座大门"), Ui.texts(list));
        assertFalse(screen.findViewById(R.id.ll_ble_title_no_data).isShown());

        // A tap opens the door over Bluetooth and then uploads the result, so two toasts follow
        // one another.
        list.getChildAt(0).performClick();
        waitForToast("开门成功");
        waitForToast("开门状态上传成功");
        Start.settle(1000);
        // The door records each serial it was opened with.
        assertEquals(Arrays.asList(GATE), doors.get(0).opened);
        // One record per open, with the door's serial.
        assertEquals("[" + GATE + " SUCCESS BLE]", opens().toString());

        // The door goes out of range while the app is away: back on the screen, its row is gone.
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming runs the screen's lifecycle again; with the door off, its row must
        // go.
        app.callActivityOnPause(screen);
        doors.get(0).powerOff();
        app.callActivityOnResume(screen);
        Ui.until(() -> list.getChildCount() == 0);
    }

    @Test
    public void aSecondTapWhileADoorOpensOpensItOnce() throws Exception {
        Session.signIn();
        // A latency of 300 makes the door answer slowly, so the second tap lands while the first
        // open is still in progress.
        DoorDevice slow = door(new DoorDevice(GATE, "C0:FF:EE:00:01:01").latency(300));
        OpenDoorActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_open_door_list);
        Ui.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Ui.until(() -> slow.connections > 0);
        list.getChildAt(0).performClick();
        waitForToast("开门状态上传成功");
        Start.settle(1000);
        assertEquals(Arrays.asList(GATE), slow.opened);
        // The door connects twice but opens once, and only one record is uploaded.
        assertEquals("the second tap connects again", 2, slow.connections);
        assertEquals("[" + GATE + " SUCCESS BLE]", opens().toString());
    }

    @Test
    public void aDoorThatRefusesTheKeyFailsAndTheFailureIsReported() throws Exception {
        Session.signIn();
        // The door holds a fresh key of its own, so it refuses the shared one; the failure is
        // still uploaded, as FAIL.
        DoorDevice other = door(new DoorDevice(GATE, "C0:FF:EE:00:01:01", DoorDevice.newKey()));
        OpenDoorActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.rv_open_door_list);
        Ui.until(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        waitForToast("开门失败");
        waitForToast("开门状态上传成功");
        Start.settle(1000);
        assertTrue(other.opened.isEmpty());
        assertEquals("[" + GATE + " FAIL BLE]", opens().toString());
    }

    @Test
    public void aZyDoorWithTheShippedKeyAndItsEightDigitSerialOpensInTheAfternoon() throws Exception {
        Session.signIn();
        DoorDevice zy = door(new DoorDevice(ZY, "C0:FF:EE:00:01:04").zy(ZY_KEY));
        RecyclerView list = open().findViewById(R.id.rv_open_door_list);
        Ui.until(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList("B座侧门"), Ui.texts(list));
        // Three in the afternoon where the run is: the door reads its time on a 24-hour clock.
        TimeZone.setDefault(new SimpleTimeZone((int) (15 * 3600000L - System.currentTimeMillis() % 86400000L), "PM"));
        list.getChildAt(0).performClick();
        waitForToast("开门状态上传成功");
        assertEquals(Arrays.asList(ZY), zy.opened);
    }

    @Test
    public void aScanOpensEachDoorInReachReportsEachByItsSerialAndEnds() throws Exception {
        Session.signIn();
        door(new DoorDevice(GATE, "C0:FF:EE:00:01:01"));
        door(new DoorDevice(ZY, "C0:FF:EE:00:01:04").zy(ZY_KEY));
        // Counts the Timer threads before the scan, so the check below can see that the scan
        // leaves no new one.
        long timers = timers();
        List<String> done = new ArrayList<>();
        // The scan runs for 3000 ms and calls back once for each door it reaches; both doors are
        // expected to succeed, the gate first.
        SmartSdk.getInstance().getEGSService().openListByScan(3000, new OpenDoorCallback() {
            public void onSuccess(String serial) {
                done.add(serial);
            }

            public void onFailure(String serial) {
                done.add(serial + " failed");
            }
        });
        Ui.until(() -> done.size() == 2);
        assertEquals(Arrays.asList(GATE, ZY), done);
        // The scan stops after its time and leaves no timer thread behind.
        Ui.until(() -> timers() == timers);
    }

    @Test
    public void remoteDoorsByAreaAndProjectOpenThroughTheServer() throws Exception {
        Session.signIn();
        OpenDoorActivity screen = open();
        screen.findViewById(R.id.tv_far_door_btn).performClick();
        RecyclerView right = screen.findViewById(R.id.right_recyclerView);
        // Six texts means both buildings' doors have loaded for the first area.
        Ui.until(() -> Ui.texts(right).size() == 6);
        TextView title = ((FraToolBar) screen.findViewById(R.id.toolbar)).getTitleTextView();
        assertEquals("创业园一期", title.getText().toString());
        assertEquals(Arrays.asList("A座", "B座"), Ui.texts(screen.findViewById(R.id.left_recyclerView)));
        assertEquals(Arrays.asList("大门", "A座大门", "二单元", "A座二单元", "一单元", "A座一单元"), Ui.texts(right));
        // The index bar's letters are read by reflection from its indexList field.
        assertEquals(Arrays.asList("D", "E", "Y"), Ui.field(screen.findViewById(R.id.index_bar), "indexList"));

        // A door that is online opens: the animation, then the message.
        click(right, "A座一单元");
        // The row's door animation shows while the open is in progress and hides once the result
        // arrives.
        View anim = sibling(right, "A座一单元", R.id.lav_door);
        assertTrue(anim.isShown());
        waitForToast("开门成功");
        assertFalse(anim.isShown());
        // A remote open is recorded with way 2G and the serial the Backend holds for that door.
        assertEquals("[4401000102 SUCCESS 2G]", opens().toString());
        // An offline door does not open; a door gone from the server stops the animation too.
        click(right, "A座二单元");
        waitForToast("开门失败");
        // Removes the gate's door from the Backend, so the next remote open fails even though the
        // row is still shown.
        for (Iterator<JsonElement> it = backend.array("doors").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("device_serial_number").getAsString().equals("4401000101")) {
                it.remove();
            }
        }
        // Clears the toasts shown so far, because the earlier failure toast has the same text and
        // would satisfy the next wait at once.
        ShadowToast.reset();
        click(right, "A座大门");
        waitForToast("开门失败");
        assertFalse(sibling(right, "A座大门", R.id.lav_door).isShown());

        // The second area from the title's popup: its project and doors.
        title.performClick();
        // The area popup is read by reflection from the screen's mRecyclerViewPopup field.
        View popup = (View) Ui.field(screen, "mRecyclerViewPopup");
        Ui.until(() -> Ui.texts(popup).size() == 2);
        assertEquals(Arrays.asList("创业园一期", "创业园二期"), Ui.texts(popup));
        click(popup, "创业园二期");
        Ui.until(() -> Ui.texts(right).size() == 2);
        assertEquals("创业园二期", title.getText().toString());
        assertEquals(Arrays.asList("C座"), Ui.texts(screen.findViewById(R.id.left_recyclerView)));
        assertEquals(Arrays.asList("大门", "C座大门"), Ui.texts(right));
    }

    @Test
    public void bluetoothMissingOffOrNoDoorsShowTheScreensMessages() throws Exception {
        // Not signed in, so the screen has no doors to offer.
        open();
        waitForToast("暂无您可通行的门");

        Session.signIn();
        bluetooth(false);
        open();
        waitForToast("蓝牙未开启");

        // Bluetooth is still off here, yet the missing-feature message is expected, so the screen
        // must check the feature before the adapter state.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        open();
        waitForToast("该设备不支持蓝牙模块");
    }

    /** Home's door button, as the user opens the screen. */
    private static OpenDoorActivity fromHome() throws Exception {
        // Waits for Home to finish loading its door button before tapping it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Ui.until(() -> home.findViewById(R.id.iv_openDoor) != null);
        home.findViewById(R.id.iv_openDoor).performClick();
        return Ui.follow(home, OpenDoorActivity.class);
    }

    private static OpenDoorActivity open() {
        return Robolectric.buildActivity(OpenDoorActivity.class).setup().get();
    }

    private static long timers() {
        // java.util.Timer names its threads "Timer-" plus a number, so this counts the live Timer
        // threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    private DoorDevice door(DoorDevice d) {
        // Registers the door for tearDown before powering it on, and returns it for the test's own
        // checks.
        doors.add(d);
        return d.powerOn();
    }

    private static void bluetooth(boolean on) {
        // Sets both the adapter's state and its enabled flag, since code may read either.
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setState(on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
        adapter.setEnabled(on);
    }

    /** Records the stand-in keeps: serial, status, way. */
    private List<String> opens() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : backend.array("door_opens")) {
            JsonObject o = e.getAsJsonObject();
            // Each record becomes "serial status way", for example "4401000101 SUCCESS BLE".
            out.add(o.get("deviceSerialNumber").getAsString() + " " + o.get("openStatus").getAsString() + " " + o.get("way").getAsString());
        }
        return out;
    }

    /** Waits for a toast with the text to have been shown (a later one may follow it at once). */
    private static void waitForToast(String text) {
        // showedToast matches any toast shown since the last reset, not only the newest one.
        Ui.until(() -> ShadowToast.showedToast(text));
    }

    /** Taps the row showing the text (the nearest clickable view around it). */
    private static void click(View root, String text) {
        View v = Ui.viewWithText(root, text);
        // Climbs from the text view through its parents until one has a click listener, which is
        // the row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** A view of the row that shows the text. */
    private static View sibling(View root, String text, int id) {
        View v = Ui.viewWithText(root, text);
        // Climbs through the parents until the subtree holds the id, so the view returned belongs
        // to the same row as the text.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    private static void reset(String cls, String name) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }
}
