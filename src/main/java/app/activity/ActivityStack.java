/*
 * Keeps a process-wide stack of activities so they can be finished as a group. A lazily created
 * singleton owns the static list. Activities are added with push and dropped with remove, and
 * finishAll and finishAllExceptMain finish entries by index before rebuilding the list. restartApp
 * finishes everything before asking the system to restart the package.
 */
package app.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.dc.aikan.MainActivity;

import java.util.Stack;

/**
 * 管理Activity栈
 */

public class ActivityStack {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile ActivityStack instance;
    public static Stack<Activity> activities;

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    //初始化对象
                    instance = new ActivityStack();
                    // The list is created together with the instance, so a caller that goes
                    // through getInstance first finds it non-null.
                    activities = new Stack<>();
                }
            }
        }
        return instance;
    }


    //添加Activity
    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    //移除当前Activity
    public void remove(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    //关闭所有的Activity
    public void finishAll() {
        int size = activities.size();
            // Size is read once before the loop, and finish() only schedules destruction, so
            // entries keep their indexes while the loop runs.
            for (int i = 0; i < size; i++) {
                if (activities.get(i) != null) {
                    activities.get(i).finish();
                }
            }
            activities.clear();
    }

    //关闭除MainActivity以外的所有Activity
    public void finishAllExceptMain(){
        Activity mainActivity = null;
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            Activity activity = activities.get(i);
            // The class comparison is exact, so a subclass of MainActivity is finished too; if
            // several MainActivity instances are held, only the last one seen is put back.
            if (activities.get(i) != null && !MainActivity.class.equals(activity.getClass())) {
                activities.get(i).finish();
            } else {
                mainActivity = activity;
            }
        }
        activities.clear();
        activities.add(mainActivity);
    }

    //杀死应用进程
    @SuppressWarnings("unused")
    public void restartApp(Context context, Boolean isBackground) {
        try {
            // When isBackground is false, the finally block ends the process whether or not the
            // restart call throws.
            finishAll();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
        } catch (Exception e) {
            if (!isBackground) {
                System.exit(0);
            }
        } finally {
            if (!isBackground) {
                System.exit(0);
            }
        }
    }

}
