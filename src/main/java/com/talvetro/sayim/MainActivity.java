/*
 * Runs a stock-count screen: a counter gives a name, adds barcode and quantity rows by camera scan
 * or by typing, and exports the rows to a text file. Both entry buttons check user first. When it
 * is null, they store the pending action in mod and ask for a name, and confirming the name
 * replays the click. Each new row goes to index 0 of urunler, which the adapter shares.
 * ToplamMiktariGuncelle then updates the count and can reopen the last entry mode. Startup also
 * offers a file picker, whose result arrives in onActivityResult under request code 3.
 */
package com.talvetro.sayim;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

       private Button btnScan;
       private Button btnSayimBitir;
       private Button btnManuelGiris;
       private CheckBox chOtomatikOkutmaFonksiyonu;
       private TextView baslik;
       private ListView lstSayim;
       private TextView toplamAdet;
       /**
        * Rows in display order, newest first. The same list backs customAdapter, so each change
        * here must be followed by notifyDataSetChanged.
        */
       private ArrayList<sayimRowItem> urunler;
       CustomAdapter customAdapter;

       /**
        * Counter name. Null means nobody is named yet, and both entry buttons ask for a name
        * first. It also forms the export file name and is set back to null after a successful
        * export.
        */
       String user;
       /**
        * Action to replay once a name is confirmed: 1 opens the scanner, 2 opens manual entry, -1
        * means nothing is pending.
        */
       int mod;
       /**
        * Last entry mode used, 0 for scan and 1 for manual, which OtomatikUrunEkleme repeats. -1
        * stops the repeat; it is set at startup and after an export.
        */
       int sonOkutmaModu;
       /**
        * Kept as fields so that the nested dialog listeners can still read the first dialog's
        * barcode when the second dialog confirms.
        */
       String manuelBarkodIcerik;
       String manuelBarkodAdet;
       /**
        * Path part of the URI returned by the file picker, later opened by ReadMalKutukText.
        */
       String malKutukDosyaYolu;

       /**
        * Lets the anonymous listeners reach the activity for toasts and for the scanner
        * integrator.
        */
       final Activity activity = this;

      @Override
       protected void onCreate(Bundle savedInstanceState) {
               super.onCreate(savedInstanceState);
               setContentView(R.layout.activity_main);
               GetWritePermission();
               // FindComponents must run before the adapter is built, because it creates urunler;
               // otherwise the adapter would be given a null list.
               FindComponents();
               customAdapter = new CustomAdapter(this,R.layout.row,urunler);
               lstSayim.setAdapter(customAdapter);
               toplamAdet.setText("0");
               // Starts the optional item-file chain: an info dialog, then a yes/no question, then
               // the file picker.
               HowToMalKutugu();
       }

       /**
        * Shows the info layout, whose only button leads on to CheckMalKutuk. Dismissing the dialog
        * any other way skips the file question.
        */
       private void HowToMalKutugu()
       {
           AlertDialog.Builder builder = new AlertDialog.Builder(this);
           final View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.kutuinfoalert,null);
           builder.setView(view);
           builder.setPositiveButton("Here!", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) {
                CheckMalKutuk();
               }
           });
           builder.show();
       }

       /**
        * EVET opens the file picker. HAYIR or cancelling goes on to counting without an item file.
        */
       private void CheckMalKutuk()
       {
           AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
           builder.setTitle("MAL KÜTÜĞÜ");
           builder.setMessage("Sayım programına mal kütüğünü eklemek ister misiniz ?");
           builder.setCancelable(true);
           builder.setPositiveButton("EVET", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) {
                    GetKutukLocation();
               }
           });
           builder.setNegativeButton("HAYIR", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) {
                   dialog.cancel();
               }
           });
           AlertDialog alert = builder.create();
           alert.show();
       }

       private void GetKutukLocation()
       {
           Intent chooseFile;
           chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
           chooseFile.setType("*/*");
           chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
           // Accepts any MIME type, limited to openable content. Request code 3 is how
           // onActivityResult tells this result apart from a scan.
           startActivityForResult(chooseFile, 3);
       }

       private String getDate()
       {
           // Builds day_month_year then _hour_minute_second with underscores, so the text can be
           // used inside the export file name.
           return new SimpleDateFormat("dd_MM_yyyy").format(Calendar.getInstance().getTime())+
                   new SimpleDateFormat("_HH_mm_ss").format(Calendar.getInstance().getTime());
       }

       private void createDataAndWriteFile()
       {
           String satir = "";
           // Writes one line per row in list order, so the newest row comes first. For example,
           // barcode 123 with quantity 5 becomes 123, five spaces, 5, a dollar sign, then a
           // carriage return and a line feed.
           for (int i = 0; i < urunler.size(); i++)
           {
               satir += urunler.get(i).getBarkod() +
                       "     " + urunler.get(i).getAdet() +
                       "$\r\n";
           }
           writeToFile(satir);
           // This folder check runs after the write; writeToFile creates the same folder on its
           // own.
           File outDir = new File(Environment.getExternalStorageDirectory() + File.separator + "EFC");
           if (!outDir.exists()) {
               outDir.mkdirs();
           }
       }
       /**
        * Writes to EFC/<user>_<date>.txt under external storage. ResetScreen runs only after a
        * successful write; when it fails the rows stay and a toast says so.
        */
       private void writeToFile(String data) {
           try {

               File root = new File(Environment.getExternalStorageDirectory() + File.separator + "EFC");

               if (!root.exists()) {
                   root.mkdirs();
               }

               // The name is the counter name, an underscore, the getDate text and .txt, so two
               // exports within one second by the same name share a file name.
               File outFile = new File(root, user+"_"+getDate()+".txt");
               root.createNewFile();
               FileWriter  writer = new FileWriter (outFile);
               writer.append(data);
               writer.flush();
               writer.close();

               // The confirmation dialog is shown and ResetScreen then runs at once, without
               // waiting for TAMAM.
               AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
               builder.setMessage("SAYIM DOSYASI OLUŞTURULDU");
               builder.setCancelable(true);
               builder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                   }
               });
               AlertDialog alert = builder.create();
               alert.show();
               ResetScreen();
           } catch (IOException e) {
               Log.e("Exception", "File write failed: " + e.toString());
               Toast.makeText(activity, "SAYIM DOSYASI OLUŞTURULAMADI", Toast.LENGTH_LONG).show();
           }
       }
       /**
        * Clears the rows and the name, so the next entry press asks for a counter name again. The
        * adapter must be notified after clear because it shares urunler.
        */
       private void ResetScreen()
       {
           urunler.clear();
           user = null;
           baslik.setText("SAYIM");
           customAdapter.notifyDataSetChanged();
           toplamAdet.setText("0");
       }
       /**
        * Repeats the last entry mode after a row is added. With -1 it returns at once; otherwise,
        * when the checkbox is on, mode 0 clicks scan and mode 1 clicks manual entry. Those clicks
        * add rows that come back here, so entry keeps repeating until a dialog adds nothing or the
        * box is unticked.
        */
       private void OtomatikUrunEkleme()
       {
           if (sonOkutmaModu == -1) return;
           if (chOtomatikOkutmaFonksiyonu.isChecked())
           {
               if (sonOkutmaModu == 0)
               {
                   btnScan.performClick();
               }
               else
               {
                   btnManuelGiris.performClick();
               }
           }
       }
       private void ToplamMiktariGuncelle()
       {
           // Shows how many rows there are, not the sum of their quantities. For example, rows
           // with quantities 5 and 3 show 2.
           toplamAdet.setText(""+urunler.size());
           // Read permission is checked again after each added row. The request is made only while
           // it is not granted.
           GetReadPermission();
           OtomatikUrunEkleme();

       }

       /**
        * Resets both mode fields to -1, creates urunler and wires every view and listener.
        * onCreate depends on this running before the adapter reads the list.
        */
       private void FindComponents()
       {
           mod = -1;
           sonOkutmaModu = -1;
           baslik = findViewById(R.id.txtHeader);
           baslik.setText("SAYIM");
           urunler = new ArrayList<sayimRowItem>();

           btnSayimBitir = findViewById(R.id.btnDosyayaAktar);
           btnSayimBitir.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                   // An empty list exports nothing. After an export sonOkutmaModu returns to -1,
                   // so no automatic entry follows; ResetScreen has already run inside
                   // writeToFile.
                   if (urunler.size() != 0)
                   {
                       createDataAndWriteFile();
                       sonOkutmaModu = -1;
                   }
               }
           });
           chOtomatikOkutmaFonksiyonu = findViewById(R.id.chOtomatikOkutmaFonksiyonu);
           toplamAdet = findViewById(R.id.lblSayilanToplamAdet);
           btnScan = findViewById(R.id.btnBarkodOkut);
           btnScan.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                   // With a name set, this records scan as the last mode and opens the scanner.
                   // Without a name, mod 1 makes the name dialog replay this click.
                   if (user != null)
                   {
                       sonOkutmaModu = 0;
                       IntentIntegrator integrator = new IntentIntegrator(activity);
                       // Allows all barcode formats, camera 0, a locked orientation and a beep,
                       // shown in CaptureActivityPortrait. The scanned text returns through
                       // onActivityResult.
                       integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                       integrator.setPrompt("BARKOD OKUTUNUZ");
                       integrator.setCameraId(0);
                       integrator.setOrientationLocked(true);
                       integrator.setBeepEnabled(true);
                       integrator.setCaptureActivity(CaptureActivityPortrait.class);
                       integrator.initiateScan();

                   }else
                   {
                       mod = 1;
                       GetUserInformations();
                   }
               }
           });

           btnManuelGiris = findViewById(R.id.btnManuelGiris);
           btnManuelGiris.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                   // Same name gate as the scan button: mod 2 makes a confirmed name replay manual
                   // entry.
                   if (user != null) {
                       sonOkutmaModu = 1;
                       AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                       builder.setTitle("MANUEL GİRİŞ");
                       builder.setMessage("Barkod içeriğini klavye ile giriniz.");
                       final EditText input = new EditText(MainActivity.this);
                       builder.setView(input);
                       input.requestFocus();
                       InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                       // The keyboard is forced open before the dialog shows. Each button later
                       // hides it again through setSoftInputMode.
                       imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                       builder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int whichButton) {
                               manuelBarkodIcerik = input.getText().toString();
                               // An empty barcode closes the dialog without asking for a quantity,
                               // which also ends any automatic repeat.
                               if (manuelBarkodIcerik != "" && !manuelBarkodIcerik.isEmpty()) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                   builder.setTitle("MANUEL GİRİŞ");
                                   builder.setMessage(manuelBarkodIcerik + " barkoduna ait adet bilgisini girin.");
                                   final EditText input = new EditText(MainActivity.this);
                                   input.setInputType(InputType.TYPE_CLASS_NUMBER);
                                   builder.setView(input);
                                   input.requestFocus();
                                   InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                                   imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                                   builder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                                       public void onClick(DialogInterface dialog, int whichButton) {
                                           manuelBarkodAdet = input.getText().toString();
                                           // The row is added only when the quantity is not empty.
                                           // It goes to index 0, which the adapter shows in red,
                                           // and ToplamMiktariGuncelle may then reopen manual
                                           // entry.
                                           if (manuelBarkodAdet != "" && !manuelBarkodAdet.isEmpty()) {
                                               urunler.add(0, new sayimRowItem(manuelBarkodIcerik, manuelBarkodAdet));
                                               customAdapter.notifyDataSetChanged();
                                               ToplamMiktariGuncelle();
                                               getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                           }
                                       }
                                   });
                                   builder.setNegativeButton("İPTAL", new DialogInterface.OnClickListener() {
                                       public void onClick(DialogInterface dialog, int whichButton) {
                                           getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                       }
                                   });

                                   builder.show();
                               }
                           }
                       });
                       builder.setNegativeButton("İPTAL", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int whichButton) {
                               // Cancel adds nothing, so no automatic repeat follows.
                               getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                           }
                       });

                       builder.show();
                   }
                   else
                   {
                       mod = 2;
                       GetUserInformations();
                   }
               }
           });
           lstSayim = findViewById(R.id.listviewSayim);
           lstSayim.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
               // Edits the quantity of the pressed row in place, with the current value shown in
               // the title. position indexes urunler directly because the adapter shows the list
               // in the same order.
               public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                   AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                   builder.setTitle("ADET GÜNCELLEME ("+urunler.get(position).getAdet()+")");
                   builder.setMessage(urunler.get(position).getBarkod() + " barkoduna ait güncellenecek adet bilgisini girin.");
                   final EditText input = new EditText(MainActivity.this);
                   input.setInputType(InputType.TYPE_CLASS_NUMBER);
                   input.requestFocus();
                   InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                   imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                   builder.setView(input);
                   builder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int whichButton) {
                           // The typed text replaces the quantity even when it is empty. The row
                           // count stays the same, so the total label is not updated.
                           urunler.get(position).setAdet(input.getText().toString());
                           customAdapter.notifyDataSetChanged();
                           getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                       }
                   });
                   builder.setNegativeButton("İPTAL", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int whichButton) {
                           getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                       }
                   });

                   builder.show();
                   // Returning false leaves the long press unconsumed.
                   return false;
               }
           });
       }
       /**
        * Any text, including an empty one, becomes user, because the entry buttons only test for
        * null. On confirm, the pending mod is replayed once and then reset to -1. Cancel leaves
        * user unchanged.
        */
       private void GetUserInformations()
       {
           AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
           builder.setTitle("KULLANICI BİLGİSİ");
           builder.setMessage("Bu cihazdan sayım yapacak kullanıcıyı isimlendirin.");
           final EditText input = new EditText(MainActivity.this);
           input.requestFocus();
           InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(INPUT_METHOD_SERVICE);
           imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
           builder.setView(input);
           builder.setPositiveButton("ONAYLA", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) {
                   user = input.getText().toString();
                   baslik.setText("SAYIM ["+user+"]");
                   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                   if (mod == 1){
                       btnScan.performClick();
                   }
                    if (mod == 2){
                        btnManuelGiris.performClick();
                   }
                   mod = -1;
               }
           });
           builder.setNegativeButton("İPTAL", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) {
                   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
               }
           });

           builder.show();
       }
       /**
        * The back key does nothing, so it cannot close the counting screen and lose the unsaved
        * rows.
        */
       @Override
       public void onBackPressed() {
       }
       private void GetWritePermission()
        {
            // A request is made only when permission is missing and no rationale is due; when a
            // rationale is due, nothing is asked.
            if (ContextCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                ActivityCompat.requestPermissions(MainActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
            }
        }
       private void GetReadPermission()
       {
           if (ContextCompat.checkSelfPermission(MainActivity.this,
                   Manifest.permission.READ_EXTERNAL_STORAGE)
                   != PackageManager.PERMISSION_GRANTED &&
                   !ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE))
           {
               ActivityCompat.requestPermissions(MainActivity.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},0);
           }
       }
       @Override
       protected void onActivityResult(int requestCode, int resultCode,
                                       @Nullable Intent data) {
           // parseActivityResult returns null for request codes other than the scanner's; such
           // results are handed on to super below.
           IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

           // A successful result that is not from the file picker is handled as a scan. A non-OK
           // scan result goes to the else branch, which only acts on code 3.
           if (resultCode == RESULT_OK && requestCode != 3) {
               if(result != null) {
                   // Null contents together with RESULT_OK are reported as a cancelled read.
                   if(result.getContents() == null) {
                       Toast.makeText(activity, "BARKOD OKUMA İPTAL EDİLDİ", Toast.LENGTH_LONG).show();
                   } else {
                       // The raw barcode is shown in a toast before the quantity dialog opens.
                       Toast.makeText(activity, result.getContents(), Toast.LENGTH_LONG).show();
                       AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                       builder.setTitle("SAYIM MİKTARI");
                       builder.setMessage(result.getContents()+" barkodu için sayım miktarını giriniz");
                       final EditText input = new EditText(MainActivity.this);
                       input.setInputType(InputType.TYPE_CLASS_NUMBER);
                       input.requestFocus();
                       InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                       imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                       builder.setView(input);

                       builder.setPositiveButton("ONAYLA", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int whichButton) {
                               String miktar = input.getText().toString();
                               // An empty quantity closes the dialog without adding a row, so no
                               // automatic repeat follows.
                               if (result.getContents() == "" || miktar.isEmpty() || result.getContents() == null || miktar == null)
                               {

                               }
                               else
                               {
                                   // The listener captures result, so the row uses the scanned
                                   // text when ONAYLA is pressed.
                                   urunler.add(0,new sayimRowItem(result.getContents(),miktar));
                                   customAdapter.notifyDataSetChanged();
                                   ToplamMiktariGuncelle();
                                   getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                               }
                           }
                       });
                       // Cancel adds nothing, which also ends any automatic repeat.
                       builder.setNegativeButton("İPTAL", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int whichButton) {
                           }
                       });
                       builder.show();
                   }
               } else {
                   super.onActivityResult(requestCode, resultCode, data);
               }
               return;
           }
           else
           {
               // Code 3 comes from GetKutukLocation. A cancelled picker does nothing. Only a
               // picked path containing ".txt" is read, and anything else shows the error dialog.
               if (requestCode == 3 && resultCode == RESULT_OK)
               {
                   // The check looks for .txt anywhere in the path. For example, a path ending in
                   // stok.txt is read, while one ending in stok.csv shows the HATA dialog.
                   malKutukDosyaYolu = data.getData().getPath();
                   if (malKutukDosyaYolu.contains(".txt"))
                   {
                       ReadMalKutukText();
                       return;
                   }
                   else
                   {
                       final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

                       builder.setTitle("HATA");
                       builder.setMessage("Şablona uymayan bir dosya seçtiniz");
                       builder.setPositiveButton("TAMAM!", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {

                           }
                       });
                       builder.show();

                       return;
                   }
               }
           }
       }

       /**
        * Opens malKutukDosyaYolu as a plain file, and does nothing if no file exists there. Each
        * line is read in turn and written to the debug log; no rows are added to urunler. An
        * exception ends the read with no message shown.
        */
       private void ReadMalKutukText()
       {
            String line;
            File file = new File(malKutukDosyaYolu);
           try {
               if (file.exists()) { // check if file exist
                   FileInputStream fIn = new FileInputStream(file);
                   BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
                   line = myReader.readLine();
                   while (line != null)
                   {
                       Log.d("StackOverflow",line);
                       line = myReader.readLine();
                   }
               }
           }catch (Exception ex)
           {

           }

       }
   }
