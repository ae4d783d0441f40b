// Stand-in for Cordova's host side (the CordovaInterface that Cordova sets as plugin.cordova), for the tests:
// hasPermission answers from the permissions that the app holds, requestPermission(s) keeps what was asked,
// the rest does nothing.
package org.apache.cordova.scrabble;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public class CordovaStub implements CordovaInterface {
    private final Context context_;
    public final List<String> requestedPermissions = new ArrayList<String>();
    public int requestCode = -1;

    public CordovaStub(Context context) {
        context_ = context;
    }

    @Override
    public boolean hasPermission(String permission) {
        return context_.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
        requestPermissions(plugin, requestCode, new String[] {permission});
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        // Only records the code and permissions: unlike Cordova, no request reaches the activity
        // and no result returns to the plugin.
        this.requestCode = requestCode;
        requestedPermissions.addAll(Arrays.asList(permissions));
    }

    @Override
    public Context getContext() {
        return context_;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
    }

    @Override
    public AppCompatActivity getActivity() {
        return null;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        // Cordova returns its shared executor; this gives null.
        return null;
    }
}
