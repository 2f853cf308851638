/*
 * Routes this Activity's lifecycle callbacks and input events through the PageRouter singleton
 * instead of handling them directly. Each override except getResources wraps the matching Activity
 * super call in a Callback and passes it to the router along with the event arguments. The
 * router's current page then receives the event and runs the default Activity behavior only by
 * invoking that callback. For boolean events, the value the page returns is what the framework
 * sees. onCreate attaches a fresh router before anything is dispatched, and getResources
 * separately pins the font scale to 1.
 */
package com.common.common.act.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.common.common.act.v2.callback.Callback;

/**
 * Activity父类，将生命周期与输入事件转发给 PageRouter 的当前页面处理
 */
public class BaseAgentAct extends Activity {

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // The returned boolean comes from the page. The touch reaches the window's views only if
        // the page invokes the callback, because Activity.dispatchTouchEvent is what delivers it
        // to them.
        return PageRouter.getInstance().dispatchTouchEvent(event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                // BaseAgentAct.super is required inside the anonymous class. Calling
                // this.dispatchTouchEvent would re-enter the router and recurse without end, so
                // every callback in this class uses the qualified super form.
                return BaseAgentAct.super.dispatchTouchEvent(event);
            }
        });
    }

    @Override
    public Resources getResources() {
        // Returns resources whose font scale is forced to 1, so sizes given in sp ignore the
        // system font size setting. Example: with fontScale 1.3, the config is set to 1 and the
        // resources come from a configuration context built from it.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        if (res != null && config.fontScale != 1) { //非默认值
            config.fontScale = 1;
            Context configurationContext = createConfigurationContext(config);
            res = configurationContext.getResources();
            // metrics was read from the original resources before res was replaced, so its
            // scaledDensity is reset here too. For example, with density 2.75 it becomes 2.75 × 1
            // = 2.75, making 1sp equal 1dp.
            metrics.scaledDensity = metrics.density * config.fontScale;
        }
        return res;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        PageRouter.getInstance().dispatchActivityResult(requestCode, resultCode, data, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onActivityResult(requestCode, resultCode, data);
                return null;
            }
        });
    }

    @Override
    public void onBackPressed() {
        PageRouter.getInstance().dispatchBackPressed(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onBackPressed();
                return null;
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        PageRouter.getInstance().dispatchConfigurationChanged(newConfig, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onConfigurationChanged(newConfig);
                return null;
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // This call must come before the dispatch below. attach replaces the singleton with a new
        // router bound to this Activity and loads its pages, so each onCreate, including one after
        // recreation, starts from a fresh router without the previous host or listener. Without
        // it, getInstance would build a router with no current page, and the dispatch would throw
        // NullPointerException.
        PageRouter.attach(this);//传入匹配的Activity
        // While the start page is current, the router runs the game page's before and after hooks
        // around this create.
        PageRouter.getInstance().dispatchCreate(savedInstanceState, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onCreate(savedInstanceState);
                return null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        PageRouter.getInstance().dispatchDestroy(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onDestroy();
                return null;
            }
        });
    }

    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
        return PageRouter.getInstance().dispatchGenericMotionEvent(event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onGenericMotionEvent(event);
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return PageRouter.getInstance().dispatchKeyDown(keyCode, event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onKeyDown(keyCode, event);
            }
        });
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return PageRouter.getInstance().dispatchKeyUp(keyCode, event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onKeyUp(keyCode, event);
            }
        });
    }

    @Override
    public void onLowMemory() {
        PageRouter.getInstance().dispatchLowMemory(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onLowMemory();
                return null;
            }
        });
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        PageRouter.getInstance().dispatchNewIntent(intent, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onNewIntent(intent);
                return null;
            }
        });
    }

    @Override
    protected void onPause() {
        PageRouter.getInstance().dispatchPause(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onPause();
                return null;
            }
        });
    }

    /**
     * permissions and grantResults are parallel arrays: grantResults[i] is the result for
     * permissions[i]. They reach the page and the default handler unchanged.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        PageRouter.getInstance().dispatchRequestPermissionsResult(requestCode, permissions, grantResults, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return null;
            }
        });
    }

    @Override
    protected void onRestart() {
        PageRouter.getInstance().dispatchRestart(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onRestart();
                return null;
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        PageRouter.getInstance().dispatchRestoreInstanceState(savedInstanceState, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onRestoreInstanceState(savedInstanceState);
                return null;
            }
        });
    }

    @Override
    protected void onResume() {
        PageRouter.getInstance().dispatchResume(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onResume();
                return null;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState) {
        PageRouter.getInstance().dispatchSaveInstanceState(outState, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onSaveInstanceState(outState);
                return null;
            }
        });
    }

    @Override
    protected void onStart() {
        PageRouter.getInstance().dispatchStart(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onStart();
                return null;
            }
        });
    }

    @Override
    protected void onStop() {
        PageRouter.getInstance().dispatchStop(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onStop();
                return null;
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The framework calls onTouchEvent only for touches that no view consumed. Its result is
        // whatever the router's page dispatch returns.
        return PageRouter.getInstance().dispatchOnTouchEvent(event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onTouchEvent(event);
            }
        });
    }

    @Override
    public void onTrimMemory(final int level) {
        // level is one of the ComponentCallbacks2 TRIM_MEMORY constants. It is declared final so
        // the anonymous callback can pass it to the default implementation.
        PageRouter.getInstance().dispatchTrimMemory(level, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onTrimMemory(level);
                return null;
            }
        });
    }
}
