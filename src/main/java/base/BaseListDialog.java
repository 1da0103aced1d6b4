/*
 * bindView must run before the dialog is first shown. It sets the dlg_list layout, applies the
 * tint, finds the title, list, footer and buttons, and wires confirm to the abstract onConfirm and
 * cancel to onCancel. onStart calls refreshData on each show, and subclasses override it to refill
 * the list.
 */
package base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.settings.SettingsStore;

import iptv.vivo.player.R;

import tv.vivo.player.models.WordModels;

/**
 * A dialog holding one list: a title, the list and a footer with confirm and cancel. The list is
 * refreshed each time the dialog shows.
 */
public abstract class BaseListDialog extends BaseDialog {
    public final SettingsStore settings;
    public TextView titleView;
    public ListView listView;
    public View footerView;
    public AppCompatButton confirmButton;
    public AppCompatButton cancelButton;

    public BaseListDialog(Context context) {
        super(context);
        // Built from the dialog's context, so the footer labels come from the saved word list.
        settings = new SettingsStore(context);
    }

    @Override
    public void bindView() {
        setContentView(R.layout.dlg_list);
        // A transparent window background leaves only the layout's own tinted panel visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Called after setContentView, since the tint goes on the first child of the content view.
        super.bindView();
        titleView = findViewById(R.id.header_text);
        listView = findViewById(R.id.list);
        footerView = findViewById(R.id.footer);
        confirmButton = findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        // Called last, because it sets text on the buttons found above.
        setupViews();
    }

    /** The footer's labels in the app language. */
    public void setupViews() {
        WordModels words = settings.getWordModels();
        confirmButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
    }

    public abstract void onConfirm();

    public void onCancel() {
        dismiss();
    }

    /** Reloads what the list shows; by default its rows are drawn again. */
    public void refreshData() {
        listView.invalidateViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // listView is only set in bindView, so showing the dialog before bindView has run fails
        // here.
        refreshData();
    }
}
