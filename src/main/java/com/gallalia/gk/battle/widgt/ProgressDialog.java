/*
 * A themed dialog that shows a progress layout with a text line the caller can update.
 */
package com.gallalia.gk.battle.widgt;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.gallalia.gk.R;

public class ProgressDialog extends Dialog {

  private TextView tips;

  public ProgressDialog(final Context context) {
    super(context, R.style.RkGacMainMenuTheme);
    // Must run before findViewById, which searches this content view.
    setContentView(R.layout.rkgk_progress_dialog);
    tips = (TextView) findViewById(R.id.progress_tip);
  }


  public void setTips(final String tips) {
    this.tips.setText(tips);
  }
}
