/*
 * Robolectric tests that launch the app's launcher activity and drive it the way a user would,
 * through button clicks, dialog answers, scan results and file-picker results. Small helpers press
 * a view or fill the latest dialog, then idle the main looper so any dialog, toast or started
 * intent queued by that action can be inspected next. A fresh activity is built before each test,
 * so the user name, the rows and the export folder all start from nothing. The first manual or
 * scan press in a test shows the user-name prompt before the action itself.
 */
package com.talvetro.sayim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Launcher activity created anew by start for every test; every helper reads views and shadows
     * from it.
     */
    private Activity activity;

    /** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER entry. */
    @Before
    public void start() throws Exception {
        // The class to launch is looked up from the manifest's launch intent rather than named,
        // and setup() runs create, start and resume, so any dialog shown on launch is already the
        // latest one.
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(launcher, launch).setup().get();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private ListView list() {
        return activity.findViewById(R.id.listviewSayim);
    }

    /**
     * Returns whichever dialog was shown last, even if it has since been answered; the cancel
     * check at the end of the picker test relies on a stale dialog staying the latest.
     */
    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String title() {
        return shadowOf(dialog()).getTitle().toString();
    }

    /** Types into the latest dialog's field, when it has one, and presses its button. */
    private void answer(String typed, int button) {
        // A null typed value is for dialogs without a field; otherwise the dialog's custom view is
        // cast to EditText, so passing text to a dialog with any other view fails.
        AlertDialog dialog = dialog();
        if (typed != null) {
            ((EditText) shadowOf(dialog).getView()).setText(typed);
        }
        dialog.getButton(button).performClick();
        // Idling runs work posted by the click, so a follow-up dialog (the count after the
        // barcode, for example) is already showing when the caller reads title().
        ShadowLooper.idleMainLooper();
    }

    private void press(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void nameUser(String name) {
        // Checking the title first makes a missing prompt fail here instead of typing the name
        // into some other dialog.
        assertEquals("KULLANICI BİLGİSİ", title());
        answer(name, AlertDialog.BUTTON_POSITIVE);
    }

    private void addManual(String barkod, String adet) {
        press(R.id.btnManuelGiris);
        // Only the first press in a test shows the user prompt, and "ali" is the name the export
        // test later expects in the file name.
        if (title().equals("KULLANICI BİLGİSİ")) nameUser("ali");
        assertEquals("MANUEL GİRİŞ", title());
        answer(barkod, AlertDialog.BUTTON_POSITIVE);
        // An empty barcode closes the entry with no count dialog, so answering again would click a
        // dialog that is already gone.
        if (!barkod.isEmpty()) answer(adet, AlertDialog.BUTTON_POSITIVE);
    }

    /** Presses scan and hands the scanner screen's result back as it would. */
    private void scan(String barkod) {
        // Unlike addManual this does not answer the user prompt, so callers add a manual row
        // first; otherwise the press shows the prompt instead of starting the scanner.
        press(R.id.btnBarkodOkut);
        // Popping the started scanner intent and returning SCAN_RESULT with RESULT_OK imitates the
        // scanner handing its barcode back.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", barkod));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startShowsEmptyCount() {
        assertEquals("SAYIM", text(R.id.txtHeader).getText().toString());
        assertEquals("0", text(R.id.lblSayilanToplamAdet).getText().toString());
        assertEquals(0, list().getCount());
    }

    @Test
    public void userNameIsAskedFirstThenTheButtonCarriesOn() {
        press(R.id.btnManuelGiris);
        nameUser("ayşe");
        assertEquals("SAYIM [ayşe]", text(R.id.txtHeader).getText().toString());
        assertEquals("MANUEL GİRİŞ", title());
    }

    @Test
    public void manualEntryAddsRowsOnTop() {
        // The total label counts rows, not quantities: rows of 3 and 5 give "2", not "8".
        addManual("111", "3");
        addManual("222", "5");
        assertEquals("2", text(R.id.lblSayilanToplamAdet).getText().toString());
        // Position 0 holds the most recent entry, so new rows go on top.
        sayimRowItem top = (sayimRowItem) list().getItemAtPosition(0);
        assertEquals("222", top.getBarkod());
        assertEquals("5", top.getAdet());
    }

    @Test
    public void emptyBarcodeOrCountAddsNothing() {
        // Three empty inputs: a blank barcode, a blank count after a typed barcode, and a blank
        // count after a scan; none of them may add a row.
        addManual("", null);
        addManual("111", "");
        scan("222");
        answer("", AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, list().getCount());
        assertEquals("0", text(R.id.lblSayilanToplamAdet).getText().toString());
    }

    @Test
    public void scanAsksTheCountAndAddsTheRow() {
        press(R.id.btnBarkodOkut);
        nameUser("ali");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivityPortrait.class.getName(), started.getComponent().getClassName());
        // The scanner screen is built separately from the captured intent only to check its status
        // text; the result is then delivered to the main activity by hand.
        Activity scanner = Robolectric.buildActivity(CaptureActivityPortrait.class, started).setup().get();
        assertEquals("BARKOD OKUTUNUZ", ((TextView) scanner.findViewById(
                com.google.zxing.client.android.R.id.zxing_status_view)).getText().toString());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "8690001"));
        ShadowLooper.idleMainLooper();
        assertEquals("8690001", ShadowToast.getTextOfLatestToast());
        assertEquals("SAYIM MİKTARI", title());
        answer("7", AlertDialog.BUTTON_POSITIVE);
        sayimRowItem top = (sayimRowItem) list().getItemAtPosition(0);
        assertEquals("8690001", top.getBarkod());
        assertEquals("7", top.getAdet());
        assertEquals("1", text(R.id.lblSayilanToplamAdet).getText().toString());
    }

    @Test
    public void longPressEditsTheCountInPlace() {
        addManual("111", "3");
        addManual("222", "5");
        ListView list = list();
        // With newest first, position 1 is the older row "111", and the dialog title shows its
        // current count 3.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals("ADET GÜNCELLEME (3)", title());
        answer("9", AlertDialog.BUTTON_POSITIVE);
        // Editing replaces the count but keeps the barcode, the position and the number of rows.
        assertEquals("9", ((sayimRowItem) list.getItemAtPosition(1)).getAdet());
        assertEquals("111", ((sayimRowItem) list.getItemAtPosition(1)).getBarkod());
        assertEquals(2, list.getCount());
    }

    @Test
    public void finishWritesTheFileAndClearsTheScreen() throws Exception {
        File efc = new File(Environment.getExternalStorageDirectory(), "EFC");
        press(R.id.btnDosyayaAktar);
        // Exporting with no rows creates nothing, not even the EFC folder.
        assertFalse(efc.exists());

        addManual("111", "3");
        addManual("222", "5");
        press(R.id.btnDosyayaAktar);

        File[] files = efc.listFiles();
        assertEquals(1, files.length);
        // The file name is the user name followed by six underscore-separated digit groups and
        // .txt.
        assertTrue(files[0].getName(),
                files[0].getName().matches("ali_\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d\\.txt"));
        // Rows are written in list order, newest first: barcode, five spaces here, count, a dollar
        // sign and CRLF.
        assertEquals("222     5$\r\n111     3$\r\n",
                new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
        assertEquals("SAYIM DOSYASI OLUŞTURULDU", shadowOf(dialog()).getMessage().toString());
        // A successful export clears the user as well as the rows, so the next press asks for a
        // name again.
        assertEquals("SAYIM", text(R.id.txtHeader).getText().toString());
        assertEquals("0", text(R.id.lblSayilanToplamAdet).getText().toString());
        assertEquals(0, list().getCount());
        press(R.id.btnManuelGiris);
        nameUser("ali/veli");
        answer("333", AlertDialog.BUTTON_POSITIVE);
        answer("1", AlertDialog.BUTTON_POSITIVE);
        press(R.id.btnDosyayaAktar);
        // With "ali/veli" as the user the export fails: no second file appears, a toast reports
        // it, and the header and the row are kept.
        assertEquals(1, efc.listFiles().length);
        assertEquals("SAYIM DOSYASI OLUŞTURULAMADI", ShadowToast.getTextOfLatestToast());
        assertEquals("SAYIM [ali/veli]", text(R.id.txtHeader).getText().toString());
        assertEquals(1, list().getCount());
    }

    @Test
    public void automaticModeReopensTheLastInputMethod() {
        ((CheckBox) activity.findViewById(R.id.chOtomatikOkutmaFonksiyonu)).setChecked(true);
        addManual("111", "3");
        // In automatic mode, finishing a manual entry reopens the manual dialog straight away.
        assertEquals("MANUEL GİRİŞ", title());
        assertEquals("Barkod içeriğini klavye ile giriniz.", shadowOf(dialog()).getMessage().toString());

        scan("222");
        answer("4", AlertDialog.BUTTON_POSITIVE);
        // After a scanned row is counted, a new scanner intent is started again without another
        // button press.
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(CaptureActivityPortrait.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void newestRowIsRedOthersBlack() {
        addManual("111", "3");
        addManual("222", "5");
        ListView list = list();
        // Child 0 is the newest row, drawn red in both columns; older rows are black.
        assertEquals(Color.RED, ((TextView) list.getChildAt(0).findViewById(R.id.listeTextBarkod)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) list.getChildAt(0).findViewById(R.id.listeTextAdet)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) list.getChildAt(1).findViewById(R.id.listeTextBarkod)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) list.getChildAt(1).findViewById(R.id.listeTextAdet)).getCurrentTextColor());
    }

    @Test
    public void malKutuguIsPickedFromTheStartDialog() throws Exception {
        // The launch dialog is shown by setup() itself, and its text mentions the .txt extension.
        assertTrue(((TextView) shadowOf(dialog()).getView()).getText().toString().contains(".txt"));
        answer(null, AlertDialog.BUTTON_POSITIVE);
        assertEquals("MAL KÜTÜĞÜ", title());
        answer(null, AlertDialog.BUTTON_POSITIVE);
        // The second confirmation starts an openable any-type content picker for a result, so
        // receiveResult reaches the activity's result handler.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("*/*", picker.getType());
        assertTrue(picker.hasCategory(Intent.CATEGORY_OPENABLE));

        File kutuk = new File(activity.getCacheDir(), "kutuk.txt");
        Files.write(kutuk.toPath(), "111;ELMA\n222;ARMUT\n".getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(kutuk)));
        ShadowLooper.idleMainLooper();
        // Each line of the chosen .txt file is logged under the tag "StackOverflow", in file
        // order.
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("StackOverflow");
        assertEquals(2, lines.size());
        assertEquals("111;ELMA", lines.get(0).msg);
        assertEquals("222;ARMUT", lines.get(1).msg);

        File csv = new File(activity.getCacheDir(), "kutuk.csv");
        // kutuk.csv is never written; the test expects this pick to end in the error dialog.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
        ShadowLooper.idleMainLooper();
        assertEquals("HATA", title());
        assertEquals("Şablona uymayan bir dosya seçtiniz", shadowOf(dialog()).getMessage().toString());

        AlertDialog hata = dialog();
        // A cancelled pick with no data opens no new dialog and logs no more lines.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(hata, dialog());
        assertEquals(2, ShadowLog.getLogsForTag("StackOverflow").size());
    }
}
