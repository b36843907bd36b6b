/*
 * Keeps the dashboard menu list in LiveData so that observers survive configuration changes.
 * Nothing is loaded until reload() is called. Each call reads the database on a BackgroundTask
 * worker and then sets the value on the main thread, and every active observer receives the new
 * list. Overlapping reloads each deliver their own result, in the order the reads finish.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.MenuModel;

import java.util.List;

/**
 * The dashboard's menus, shared at activity scope by the dashboard and the menu panel. reload()
 * reads them from LocalDatabase off the main thread and hands the list to the observers.
 */
public class BrowserViewModel extends ViewModel {

    /**
     * A Context held for the view model's lifetime, used only to reach LocalDatabase.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context appContext;
    /**
     * Stays null until the first reload finishes, so observers see no value before then.
     */
    private final MutableLiveData<List<MenuModel>> menus = new MutableLiveData<>();

    public BrowserViewModel(Context appContext) {
        this.appContext = appContext;
    }

    public LiveData<List<MenuModel>> getMenus() {
        return menus;
    }

    @SuppressLint("StaticFieldLeak")
    public void reload() {
        // The database is read in doInBackground so that the read never blocks the main thread.
        new BackgroundTask<Void, List<MenuModel>>() {
            @Override
            public List<MenuModel> doInBackground(Void... voids) {
                return LocalDatabase.getInstance(appContext).getMenus();
            }

            @Override
            public void onPostExecute(List<MenuModel> result) {
                // setValue must run on the main thread, and onPostExecute runs there through
                // BackgroundTask's main-looper handler.
                menus.setValue(result);
            }
        }.execute();
    }
}
