package com.welrerio.wifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.CommandBatch;
import com.welrerio.wifi.UserControl.LoadingDialog;
import com.welrerio.wifi.WebService.Models.SODataCommandItem;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.api.CloudApi;

import java.util.ArrayList;

import util.bytes.codec.ByteEncoder;

/**
 * Base of the app's screens: the loading dialog, message, confirm and input dialogs, toasts, and
 * sending command batches to devices, locally and through the cloud.
 */
public class ActivityBase extends AppCompatActivity {
    /**
     * This activity itself, kept in a field for subclasses and listeners.
     */
    public Context context = this;
    /**
     * Created on the first showLoading and reused afterwards, so a screen has at most one loading
     * dialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * Answer of a dialog: true for the confirm button, false for the other button or when the
     * dialog is cancelled.
     */
    public interface ConfirmCallback {
        void onResult(boolean confirmed);
    }

    /**
     * Told when a send or a flow has finished.
     */
    public interface ActivityCloseListener {
        void onClose();
    }

    /**
     * The three buttons of a dialog with a confirm, a cancel and a third (help) button.
     */
    public interface DialogListener {
        void onConfirm();

        void onCancel();

        void onHowToSolve();
    }

    public interface InputCallback {
        void onInput(String input);
    }

    public interface ValueChangedListener {
        void onValueChanged(int value);
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * Shows the modal loading dialog, or only changes its text when it is already showing.
     */
    public void showLoading(String message) {
        // Showing a dialog on a finishing activity can fail with a window error, so the request is
        // ignored.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            // Not cancelable, so only hideLoading closes it. Back does not.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setLoadingText(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading(int resId) {
        showLoading(getString(resId));
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * showProgress, hideProgress and dismissLoading are other names for the loading calls.
     */
    public void showProgress() {
        showLoading();
    }

    public void showProgress(String message) {
        showLoading(message);
    }

    public void hideProgress() {
        hideLoading();
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showSnackbar(View view, int resId) {
        Snackbar.make(view, resId, Snackbar.LENGTH_LONG).show();
    }

    /**
     * A long note at the bottom of the screen with one action; the note closes when the action is
     * tapped.
     */
    public void showNote(View view, int messageResId, int actionResId, View.OnClickListener action) {
        Snackbar.make(view, messageResId, Snackbar.LENGTH_LONG).setAction(actionResId, action).show();
    }

    /**
     * A message with one button that only closes it.
     */
    public void showMessage(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.str_OK), new DismissClickListener(this))
                .show();
    }

    /**
     * With cancelable false, back and outside taps do nothing, so only the OK button closes the
     * dialog.
     */
    public void showMessageDialog(String title, String message, boolean cancelable) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(getString(R.string.str_OK), new DismissClickListener(this))
                .show();
    }

    public void showMessageDialog(String title, String message, ConfirmCallback callback) {
        showMessageDialog(title, message, null, callback);
    }

    /**
     * A message with one button (okText, or OK when null). The button reports true; closing the
     * dialog another way reports false.
     */
    public void showMessageDialog(String title, String message, String okText, ConfirmCallback callback) {
        // callback must not be null, because the cancel listener calls it directly. Back or an
        // outside tap reports false. A button press dismisses without cancelling, so the callback
        // is not also told false.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText != null ? okText : getString(R.string.str_OK), new ConfirmDialogClickListener(this, callback))
                .setOnCancelListener(dialog -> callback.onResult(false))
                .show();
    }

    /**
     * The error code goes into the title and the server's message into the text.
     */
    public void showRequestError(RequestErrorException e) {
        // Every "{%@}" in the error_code text is replaced by the error code.
        showMessage(getString(R.string.error_code).replace("{%@}", e.getErrorCode() + ""), e.getMessage());
    }

    /**
     * Like showRequestError(e); the callback is told when the message is closed.
     */
    public void showRequestError(RequestErrorException e, ConfirmCallback callback) {
        showMessageDialog(getString(R.string.error_code).replace("{%@}", e.getErrorCode() + ""), e.getMessage(), callback);
    }

    /**
     * callback must not be null. Back or an outside tap reports false through it, just as the
     * cancel button does.
     */
    public void showConfirmDialog(String title, String message, ConfirmCallback callback) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.str_OK), new ActivityBaseConfirmListener(this, callback))
                .setNegativeButton(getString(R.string.str_cancel), new ActivityBaseCancelListener(this, callback))
                .setOnCancelListener(dialog -> callback.onResult(false))
                .show();
    }

    /**
     * Like showConfirmDialog(title, message, callback) with the given button texts; a null text
     * keeps OK or Cancel.
     */
    public void showConfirmDialog(String title, String message, String okText, String cancelText, ConfirmCallback callback) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText != null ? okText : getString(R.string.str_OK), new ConfirmClickListener(this, callback))
                .setNegativeButton(cancelText != null ? cancelText : getString(R.string.str_cancel), new DenyClickListener(this, callback))
                .setOnCancelListener(dialog -> callback.onResult(false))
                .show();
    }

    /**
     * A dialog with three buttons: okText calls onConfirm, cancelText onCancel and thirdText
     * onHowToSolve.
     */
    public void showConfirmDialog(String title, String message, String okText, String cancelText, String thirdText, DialogListener listener) {
        // Back or an outside tap calls onCancel, the same as the cancel button.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new ConfirmDialogListener(this, listener))
                .setNegativeButton(cancelText, new CancelDialogListener(this, listener))
                .setNeutralButton(thirdText, new ActivityBaseDialogClickListener(this, listener))
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    /**
     * A text field that starts with defaultText; OK passes the trimmed text to the callback.
     */
    public void showInputDialog(String title, String message, String defaultText, InputCallback callback) {
        EditText editText = new EditText(this);
        editText.setSingleLine(true);
        if (defaultText != null) {
            editText.setText(defaultText);
            // Puts the cursor after the default text, so typing appends to it.
            editText.setSelection(defaultText.length());
        }
        // Cancel has no listener, so the callback is never called when the input is abandoned.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setView(editText)
                .setPositiveButton(getString(R.string.str_OK), new InputDialogClickListener(this, editText, callback))
                .setNegativeButton(getString(R.string.str_cancel), null)
                .show();
    }

    /**
     * A number field that starts at value and keeps typed numbers within min and max; OK passes
     * the number to the listener.
     */
    public void showNumberPicker(String title, String message, int value, int min, int max, ValueChangedListener listener) {
        EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setSingleLine(true);
        editText.setText(String.valueOf(value));
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(new NumberRangeTextWatcher(this, max, editText, min));
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setView(editText)
                .setPositiveButton(getString(R.string.str_OK), (dialog, which) -> {
                    String text = editText.getText().toString();
                    // An emptied field reports nothing, so OK then acts like cancel.
                    if (!TextUtils.isEmpty(text)) {
                        listener.onValueChanged(Integer.parseInt(text));
                    }
                })
                .setNegativeButton(getString(R.string.str_cancel), null)
                .show();
    }

    /**
     * Opens the page in the phone's browser.
     */
    public void openWebPage(String url) {
        // startActivity throws ActivityNotFoundException when no app can open the URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the page inside the app, titled title.
     */
    public void openWebPage(String title, String url) {
        Intent intent = new Intent(this, ActivityWeb.class);
        intent.putExtra("Title", title);
        intent.putExtra("Url", url);
        startActivity(intent);
    }

    /**
     * Makes the toolbar the action bar, with a back arrow that acts as the back key.
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Writes the local batch to its devices, sends the remote batch through the cloud, waits a
     * moment for the devices to apply it, then tells the listener (which may be null).
     */
    public void sendCommands(CommandBatch local, CommandBatch remote, ActivityCloseListener listener) {
        // toCloudItems turns a null remote batch into an empty list.
        new SendAndWaitTask(this, local, toCloudItems(remote), listener).execute();
    }

    /**
     * Writes every local batch to its devices and sends every remote batch through the cloud in
     * one request, then tells the listener (which may be null).
     */
    public void sendCommandLists(ArrayList<CommandBatch> locals, ArrayList<CommandBatch> remotes, ActivityCloseListener listener) {
        // locals and remotes must not be null; pass empty lists instead. All entries go to a
        // single task.
        ArrayList<CommandBatch.Entry> entries = new ArrayList<>();
        for (CommandBatch batch : locals) {
            entries.addAll(batch.getEntries());
        }
        ArrayList<SODataCommandItem> items = new ArrayList<>();
        for (CommandBatch batch : remotes) {
            items.addAll(toCloudItems(batch));
        }
        new SendCommandsTask(this, entries, items, listener).execute();
    }

    /**
     * Sends the batch through the cloud to devices that have no LAN connection; the listener
     * (which may be null) is told when the request ends, whether it succeeded or not.
     */
    public void sendRemoteCommand(CommandBatch remote, ActivityCloseListener listener) {
        // An empty or null batch still calls CloudApi, with an empty list.
        CloudApi.sendCommandBatch(toCloudItems(remote)).subscribe(ok -> {
            if (listener != null) {
                listener.onClose();
            }
        }, new RemoteCommandErrorHandler(this, listener));
    }

    /**
     * One cloud command per entry that has data: the device's MAC and the bytes as hex.
     */
    private static ArrayList<SODataCommandItem> toCloudItems(CommandBatch batch) {
        ArrayList<SODataCommandItem> items = new ArrayList<>();
        // A null batch gives an empty list, so callers may pass no remote batch.
        if (batch == null) {
            return items;
        }
        for (CommandBatch.Entry entry : batch.getEntries()) {
            // Entries without data are skipped, so the cloud list can be shorter than the batch.
            if (entry.data != null) {
                SODataCommandItem item = new SODataCommandItem();
                item.macAddress = entry.device.getMacAddress();
                item.hexData = ByteEncoder.bytesToHex(entry.data);
                items.add(item);
            }
        }
        return items;
    }
}
