/*
 * An empty subclass of the library's CaptureActivity, which MainActivity launches as its scanner
 * screen.
 */
package com.talvetro.sayim;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityPortrait extends CaptureActivity {
}
