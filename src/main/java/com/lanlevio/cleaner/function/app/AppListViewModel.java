/*
 * Lists the user-installed apps other than this one and publishes them as AppInfo objects.
 * loadInstalledApps builds one Rx chain with three steps. A source asks PackageManager for every
 * installed package. A map step drops system packages and this app's own package. The result then
 * passes through IoMainTransformer before it lands in apps. Both the query and the filter log how
 * long they took in milliseconds.
 */
package com.lanlevio.cleaner.function.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanlevio.cleaner.model.AppInfo;
import com.lib.common.base.BaseApplication;
import com.lib.common.rx.IoMainTransformer;
import com.lib.common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class AppListViewModel extends AndroidViewModel {
    /**
     * Replaced as a whole on each load, so observers always receive a newly built list rather than
     * edits to an earlier one.
     */
    public final MutableLiveData<List<AppInfo>> apps = new MutableLiveData<>();
    public final MutableLiveData<Integer> appCount = new MutableLiveData<>();

    public AppListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Loads the installed non-system applications, excluding this app.
     * The flow is as follows:
     * 1. Create an Observable that emits packages using PackageManager.
     * 2. Apply the transformer with compose.
     * 3. Write the app display list (converted to AppInfo list).
     */
    @SuppressLint("CheckResult")
    public void loadInstalledApps() {
        // The source emits exactly one list and then completes, so each call to loadInstalledApps
        // yields at most one update to apps. Calling it again runs a new, independent query.
        Observable
                .create(new ObservableOnSubscribe<List<PackageInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<PackageInfo>> emitter) throws Exception {
                        PackageManager pm = BaseApplication.getInstance().getPackageManager();
                        //Get all installed packages.
                        long currentTime = System.currentTimeMillis();
                        // Flags of 0 ask for the basic PackageInfo only, and the filter below
                        // needs nothing more.
                        List<PackageInfo> packages = pm.getInstalledPackages(0);
                        LogUtils.d(AppListViewModel.class.getSimpleName(), "getInstalledPackages took time = " + (System.currentTimeMillis() - currentTime));
                        emitter.onNext(packages);
                        emitter.onComplete();
                    }
                })
                .map(new Function<List<PackageInfo>, List<AppInfo>>() {
                    @Override
                    public List<AppInfo> apply(List<PackageInfo> pkgs) throws Exception {
                        List<AppInfo> result = new ArrayList<>();
                        long currentTime = System.currentTimeMillis();
                        //filter system application
                        for (PackageInfo pkg : pkgs) {
                            String packageName = pkg.packageName;
                            // A package is kept only when FLAG_SYSTEM is clear and its name
                            // differs from this app's. For example, flags with bit 0x1 set drop
                            // the package, while flags 0 keep it unless it is this app.
                            if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !packageName.equals(getApplication().getPackageName())) {
                                result.add(new AppInfo(pkg, true));
                            }
                        }
                        LogUtils.d(AppListViewModel.class.getSimpleName(), "filterNotSystemApps took time = " + (System.currentTimeMillis() - currentTime));
                        return result;
                    }
                })
                .compose(new IoMainTransformer<List<AppInfo>>())
                .subscribe(apps::setValue
                        , Throwable::printStackTrace);
    }
}
