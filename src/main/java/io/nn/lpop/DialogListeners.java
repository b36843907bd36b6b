/*
 * Groups the callback interfaces the dialog helpers take, one per dialog kind. Most methods
 * receive the Dialog itself, so the implementer decides when to dismiss it. A few callbacks take
 * no dialog at all.
 */
package io.nn.lpop;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The listener interfaces of the CustomDialogs dialogs, one per dialog kind.
 */
public class DialogListeners {

    public interface ExitListener {
        void onNo(Dialog dialog);

        void onYes(Dialog dialog);
    }

    public interface SortByListener {
        /**
         * sortCode is the sort option the user picked. The code's meaning is shared with the lists
         * that sort.
         */
        void onSortData(Dialog dialog, int sortCode);
    }

    public interface ConfirmListener {
        void onYes(Dialog dialog);

        void onNo(Dialog dialog);
    }

    public interface AutoBootListener {
        void onDone(Dialog dialog);
    }

    /**
     * Neither method takes a Dialog, so the implementer gets no dialog handle from these calls.
     */
    public interface MultiscreenExitListener {
        void onExit();

        void onChangeLayout();
    }

    public interface StorageListener {
        /**
         * Receives the folder path as a string.
         */
        void onFolderSelected(String path);
    }

    public interface InstallByListener {
        void onCancel(Dialog dialog);

        /**
         * method is the install option the user picked.
         */
        void onSelected(Dialog dialog, int method);
    }

    public interface EpgUrlListener {
        void onCancel(Dialog dialog);

        /**
         * url is the text the user submitted for the EPG address.
         */
        void onSubmit(Dialog dialog, String url);
    }

    public interface DialogCallback {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    public interface DeclinePermissionListener {
        void onNo(Dialog dialog);

        void onYes(Dialog dialog);
    }

    public interface InstructionListener {
        /**
         * Takes no Dialog, like MultiscreenExitListener.
         */
        void onOk();
    }

    public interface FlowItemListener {
        /**
         * Receives one of the layout ids the user chose.
         */
        void onLayoutSelected(int layoutType);
    }

    public interface VersionListener {
        void onRemindMe(Dialog dialog);

        void onUpdate(Dialog dialog);
    }

    public interface DeleteListener {
        void onDelete(Dialog dialog);
    }

    public interface AskPermissionListener {
        void onNo(Dialog dialog);

        void onYes(Dialog dialog);
    }

    public interface NoInternetListener {
        void onCancel(Dialog dialog);

        void onOk(Dialog dialog);
    }

    public interface ParentalCodeListener {
        void onClose(Dialog dialog);

        /**
         * code is the PIN text as the user typed it. Checking it is left to the implementer.
         */
        void onSubmit(Dialog dialog, String code);
    }

    public interface ProgressListener {
        /**
         * Hands over the dialog's progress bar and text view once they exist, so the caller can
         * update progress while the dialog is shown.
         */
        void onViewsReady(Dialog dialog, ProgressBar progressBar, TextView textView);

        void onCancel(Dialog dialog);
    }

    public interface DeviceTypeListener {
        void onOk(Dialog dialog);
    }
}
