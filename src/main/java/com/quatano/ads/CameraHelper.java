/*
 * Gives one shared torch controller per process. getInstance creates it lazily around the system
 * camera service, and open switches on the torch of the first camera that reports a flash.
 */
package com.quatano.ads;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * The flashlight: the torch of the first camera that has a flash.
 */
public class CameraHelper {

    private static CameraHelper instance;

    private final Controller controller;

    private CameraHelper(Context context) {
        // The application context is used so that the singleton does not hold on to the calling
        // activity.
        controller = new Controller(
                (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE));
    }

    /**
     * Synchronized so that two threads cannot each create an instance; later calls ignore their
     * context argument.
     */
    public static synchronized CameraHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CameraHelper(context);
        }
        return instance;
    }

    public Controller getController() {
        return controller;
    }

    public static class Controller {

        private final CameraManager cameraManager;

        Controller(CameraManager cameraManager) {
            this.cameraManager = cameraManager;
        }

        /**
         * Turns the torch on; false when there is none.
         */
        public boolean open() {
            try {
                for (String id : cameraManager.getCameraIdList()) {
                    Boolean flash = cameraManager.getCameraCharacteristics(id)
                            .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    // A null characteristic counts as no flash, since only Boolean.TRUE passes.
                    if (Boolean.TRUE.equals(flash)) {
                        cameraManager.setTorchMode(id, true);
                        return true;
                    }
                }
            } catch (CameraAccessException | RuntimeException e) {
                // Access errors and runtime errors are printed and end the search with false.
                e.printStackTrace();
            }
            return false;
        }
    }
}
