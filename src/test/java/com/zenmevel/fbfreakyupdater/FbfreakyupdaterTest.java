/*
 * Runs each screen under Robolectric and checks results both in the list view and straight from
 * the database. setUp removes the list file, seeds two rows through a DBAdapter that stays open
 * for the test, then builds the main activity. Helpers press options menu items, long-press rows,
 * pick context items, click buttons and report which activity was started next. Zeta is inserted
 * first, so it gets _id 1 and Alpha _id 2, while the list shows Alpha first by name.
 */
package com.zenmevel.fbfreakyupdater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Every screen, from the launcher's list of Alpha (111) and Zeta (222). */
@RunWith(RobolectricTestRunner.class)
public class FbfreakyupdaterTest {

	static final File LIST = new File("/mnt/sdcard/fbfreakyupdater/listapps.sa");

	DBAdapter db;
	ActivityController<Fbfreakyupdater> ctl;
	Fbfreakyupdater act;

	@Before
	public void setUp() {
		// A missing list file is the known start that the no-file tests rely on.
		LIST.delete();
		db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertApp("222", "Zeta");
		db.insertApp("111", "Alpha");
		// setup() runs create, start and resume, so onResume has filled the list before any test
		// step.
		ctl = Robolectric.buildActivity(Fbfreakyupdater.class).setup();
		act = ctl.get();
	}

	/** Every row as "appid#name", by name. */
	private String isi() {
		Cursor c = db.open().getAllAppsOrderByName();
		String s = "";
		while (c.moveToNext()) s += c.getString(1) + "#" + c.getString(2) + " ";
		c.close();
		return s.trim();
	}

	private String daftar() {
		ListView lv = act.getListView();
		// populateItems lays out the rows so getChildAt can read each row's text.
		shadowOf(lv).populateItems();
		String s = "";
		for (int i = 0; i < lv.getChildCount(); i++) s += ((TextView) lv.getChildAt(i)).getText() + " ";
		return s.trim();
	}

	private static String dibuka(Activity a) {
		// Each call consumes one started intent, so a later call sees the next one or null.
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getShortClassName();
	}

	/** Picks the item from the options menu that the activity builds. */
	private static String menu(Activity a, int id) {
		// Runs the id through the activity's real inflated menu; the assertion fails if no item
		// handles it.
		assertTrue(a.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0));
		return dibuka(a);
	}

	/** Long press on the row, then the context menu's item at index. */
	private String konteks(int row, int index) {
		daftar();
		act.getListView().getChildAt(row).performLongClick();
		// Context item indexes used here: 0 edit, 1 delete, 2 touch status, 3 popup status.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		return dibuka(act);
	}

	private static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String klik(Activity a, int id) {
		a.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void launcherShowsSavedAppsByName() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(act.getPackageName());
		// The manifest's launcher intent must resolve to the main list.
		assertEquals(Fbfreakyupdater.class.getName(), act.getPackageManager().resolveActivity(main, 0).activityInfo.name);
		assertEquals("Alpha Zeta", daftar());
	}

	@Test
	public void listReloadsOnRefreshAndOnReturn() {
		db.insertApp("333", "Beta");
		menu(act, R.id.itmRefresh);
		assertEquals("Alpha Beta Zeta", daftar());
		db.insertApp("444", "Gamma");
		// Pausing and resuming triggers the onResume reload without a refresh.
		ctl.pause().resume();
		assertEquals("Alpha Beta Gamma Zeta", daftar());
	}

	@Test
	public void menuOpensScreensShowsAboutAndQuits() {
		assertEquals(".BackupRestore", menu(act, R.id.itmBackupRestore));
		menu(act, R.id.itmAbout);
		assertEquals("FB Freaky Updater", dialog());
		menu(act, R.id.itmKeluar);
		assertTrue(act.isFinishing());
	}

	@Test
	public void reloadDefaultReplacesRowsByListFile() throws Exception {
		LIST.getParentFile().mkdirs();
		// The blank middle line adds no row, and the seeded rows are gone, leaving only Delta and
		// Omega.
		Files.write(LIST.toPath(), "555#Omega\n\n666#Delta\n".getBytes());
		menu(act, R.id.itmReloadDefault);
		assertEquals("Delta Omega", daftar());
	}

	@Test
	public void reloadDefaultWithoutFileShowsErrorAndKeepsRows() {
		menu(act, R.id.itmReloadDefault);
		// setUp deleted the file, so the reload fails and both seeded rows survive.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("listapps.sa"));
		assertEquals("111#Alpha 222#Zeta", isi());
	}

	@Test
	public void contextDeleteRemovesThatApp() {
		konteks(0, 1);
		assertEquals("Zeta", daftar());
	}

	@Test
	public void updateStatusLoadsTouchPageAndBackReturns() {
		assertEquals(".WebKitActivity", konteks(0, 2));
		// The started intent is not launched automatically, so a fresh WebKitActivity is built; it
		// reads GlobalVar.currurl set by the context item.
		WebKitActivity web = Robolectric.buildActivity(WebKitActivity.class).setup().get();
		assertEquals("http://www.facebook.com/connect/prompt_feed.php?display=touch&api_key=111",
				shadowOf((WebView) web.findViewById(R.id.web1)).getLastLoadedUrl());
		// The web screen's back item starts the main list.
		assertEquals(".Fbfreakyupdater", menu(web, R.id.itemBack));
	}

	@Test
	public void updateStatusBoxUsesPopup() {
		assertEquals(".WebKitActivity", konteks(1, 3));
		// Row 1 is Zeta, so the key is 222.
		assertEquals("http://www.facebook.com/connect/prompt_feed.php?display=popup&api_key=222", GlobalVar.currurl);
	}

	/** Opens the form as Tambah (row -1) or as Edit on the row. */
	private InputForm form(int row) {
		// A row of -1 takes the Tambah menu item; any other row opens Edit from the context menu.
		assertEquals(".InputForm", row < 0 ? menu(act, R.id.itmTambah) : konteks(row, 0));
		return Robolectric.buildActivity(InputForm.class).setup().get();
	}

	private static String simpan(InputForm form, String appid, String nama) {
		form.txtAppId.setText(appid);
		form.txtNamaApp.setText(nama);
		form.btnSimpan.performClick();
		return dialog();
	}

	@Test
	public void tambahSavesNewAppAndClearsFields() {
		// Starting false proves that the Tambah item itself sets isDataNew.
		GlobalVar.isDataNew = false;
		InputForm form = form(-1);
		assertEquals("Aplikasi tersimpan!", simpan(form, "123", "Farm"));
		assertEquals("111#Alpha 123#Farm 222#Zeta", isi());
		assertEquals("", form.txtAppId.getText().toString() + form.txtNamaApp.getText());
	}

	@Test
	public void editShowsAppAndSavesThatRowOnly() {
		InputForm form = form(1);
		assertEquals("Zeta", form.txtNamaApp.getText().toString());
		simpan(form, "22", "Zeta Baru");
		assertEquals("111#Alpha 22#Zeta Baru", isi());
		simpan(form, "33", "Baru");
		// The second save adds a row instead of changing "Zeta Baru" again, so after one edit the
		// form saves as new.
		assertEquals("111#Alpha 33#Baru 22#Zeta Baru", isi());
	}

	@Test
	public void formRefusesEmptyFieldsAndShowsInfo() {
		InputForm form = form(-1);
		// A whitespace-only key is refused like an empty one.
		assertEquals("API Key harus diisi!", simpan(form, " ", "Farm"));
		assertEquals("Nama Aplikasi harus diisi!", simpan(form, "123", ""));
		assertEquals("111#Alpha 222#Zeta", isi());
		form.btnInfoForm.performClick();
		assertEquals("Informasi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void backupThenRestoreBringsBackDeletedApp() throws Exception {
		BackupRestore br = Robolectric.buildActivity(BackupRestore.class).setup().get();
		assertEquals("Backup selesai!", klik(br, R.id.btnBackup));
		// One "appid#name" line per row, in name order.
		assertEquals("111#Alpha\n222#Zeta\n", new String(Files.readAllBytes(LIST.toPath())));
		// Id 2 is Alpha, the second row inserted in setUp.
		db.deleteApp(2);
		assertEquals("Restore selesai!", klik(br, R.id.btnRestore));
		assertEquals("111#Alpha 222#Zeta", isi());
		klik(br, R.id.btnKembali);
		assertEquals(".Fbfreakyupdater", dibuka(br));
	}

	@Test
	public void restoreWithoutFileShowsErrorAndKeepsRows() {
		BackupRestore br = Robolectric.buildActivity(BackupRestore.class).setup().get();
		// No file exists after setUp, so the toast carries FileHelper's error instead of the
		// success text.
		assertTrue(klik(br, R.id.btnRestore).contains("listapps.sa"));
		assertEquals("111#Alpha 222#Zeta", isi());
	}
}
