/*
 * Lists installed non-system apps other than this one, each with the size of its cache folder, and
 * keeps that list in step with package broadcasts. The constructor registers PackageChangeReceiver
 * on the application context, and onCleared unregisters it. loadApps fills apps, and
 * uninstallSelected calls AppUtils.uninstallApp for every selected entry. When the receiver sees a
 * matching broadcast, removeAppByPackage takes the entry out and posts appRemoved.
 * removeAppByPackage, uninstallSelected and getSelectedSize all read apps.getValue(), so they
 * expect loadApps to have delivered a list.
 */
package com.lanlevio.cleaner.function.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.model.ItemKey;
import com.lib.common.base.BaseApplication;
import com.lib.common.rx.IoMainTransformer;
import com.lib.common.text.StringTable;
import com.lib.common.utils.AppUtils;
import com.lib.common.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledAppsViewModel extends AndroidViewModel {
    public final MutableLiveData<List<ItemKey>> apps = new MutableLiveData<>();
    /**
     * Posted with null, so observers learn only that the event happened; uninstallFinished is used
     * the same way.
     */
    public final MutableLiveData appRemoved = new MutableLiveData();
    public final MutableLiveData uninstallFinished = new MutableLiveData();
    /**
     * Created together with the view model and registered from the constructor.
     */
    private PackageChangeReceiver packageReceiver = new PackageChangeReceiver();

    public InstalledAppsViewModel(@NonNull Application application) {
        super(application);
        registerPackageReceiver(getApplication());
    }

    private void removeAppByPackage(String packageName) {
        ItemKey foundApp = null;
        // There is no break, so if several entries share the package name the last one found is
        // removed.
        for (ItemKey app : apps.getValue()) {
            if (app.key.equals(packageName)) {
                foundApp = app;
            }
        }

        // Delete from the list
        if (foundApp != null) {
            // The current list is edited in place and then reposted, so observers get the same
            // list object with one entry fewer.
            apps.getValue().remove(foundApp);
            apps.postValue(apps.getValue());
            appRemoved.postValue(null);
        }
    }

    /**
     * Requests the uninstall of every selected app; removed packages are
     * taken out of the list by the package receiver.
     */
    public void uninstallSelected() {
        // One request goes out per selected entry, in list order. The entries stay in the list
        // until the receiver reports each removal.
        for (ItemKey app : apps.getValue()) {
            if (app.selected) {
                AppUtils.uninstallApp(getApplication(), app.key);
            }
        }
        // Posted once all uninstalls are requested, not when they are done.
        uninstallFinished.postValue(null);
    }

    /**
     * Loads the installed non-system apps, except this one, with their cache sizes,
     * sorted by size with the largest first.
     */
    public void loadApps() {
        Observable
                .create(new ObservableOnSubscribe<List<ItemKey>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ItemKey>> emitter) throws Exception {
                        List<String> packageNames = AppUtils.getAllPackageNames(getApplication());
                        List<ItemKey> result = new ArrayList<>();
                        for (String pkgName : packageNames) {
                            try {
                                // If the lookup throws NameNotFoundException, the package is not
                                // skipped: it is treated as non-system and still sized and listed.
                                ApplicationInfo appInfo = getApplication().getPackageManager().getApplicationInfo(pkgName, 0);
                                boolean isSystemApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                                if (isSystemApp) {
                                    continue;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            if (pkgName.equals(BaseApplication.getInstance().getPackageName())) {
                                continue;
                            }
                            String cacheDir = FileUtils.getAppCacheDir(pkgName);
                            File cacheFile = new File(cacheDir);
                            long size = FileUtils.getFolderSize(cacheFile);
                            result.add(new ItemKey(pkgName, size, false));
                        }
                        // Sort by size, largest first
                        Collections.sort(result, new SizeDescendingComparator(InstalledAppsViewModel.this));
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                })
                .compose(new IoMainTransformer<List<ItemKey>>())
                .subscribe(new Consumer<List<ItemKey>>() {
                               @Override
                               public void accept(List<ItemKey> itemKeys) throws Exception {
                                   // Errors go to the second consumer, which does nothing, so a
                                   // failed load leaves apps unchanged.
                                   apps.postValue(itemKeys);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           }
                );
    }

    /**
     * Get selected apps total size (cache).
     */
    public long getSelectedSize() {
        long size = 0;
        // Sums the time field of selected entries, the same field the list is sorted by. It
        // returns 0 when nothing is selected.
        for (ItemKey item : apps.getValue()) {
            if (item.selected) {
                size += item.time;
            }
        }
        return size;
    }

    public void registerPackageReceiver(Context ctx) {
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(StringTable.decode(""));
        packageFilter.addAction(StringTable.decode(""));
        packageFilter.addAction(StringTable.decode(""));
        packageFilter.addDataScheme(StringTable.decode(""));
        // Registration failures are swallowed, and the list then gets no live updates.
        try {
            ctx.getApplicationContext().registerReceiver(packageReceiver, packageFilter);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Undoes the registration made in the constructor, so the receiver does not outlive the
        // view model.
        getApplication().unregisterReceiver(packageReceiver);
    }

    private class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            // Broadcasts with the replacing extra set to true are dropped here, unless their
            // action equals the first value compared against.
            if ((!intent.getAction().equals(StringTable.decode(""))) && intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                return;
            }
            if (action.equals(StringTable.decode(""))) {
                try {
                    // Package broadcasts carry data of the form package:<name>, so stripping the
                    // prefix leaves the name to match against ItemKey.key. Any exception here is
                    // swallowed, including one from a null data string.
                    String str = intent.getDataString().replace("package:", "");
                    removeAppByPackage(str);
                } catch (Exception e) {
                }
            }
        }
    }
}
