package com.pizidea.imagepicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.InputStream;

/**
 * Stand-in for the AndroidImagePicker module (not served): picks an image through the system
 * (ACTION_GET_CONTENT; the camera is a device and not offered), crops its centre square, scales it
 * to the crop size and hands the Bitmap to the listener. A headless fragment receives the result,
 * so the Activity needs no onActivityResult.
 */
public class AndroidImagePicker {
    private static final AndroidImagePicker instance = new AndroidImagePicker();

    public static AndroidImagePicker getInstance() {
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void pickAndCrop(Activity activity, boolean showCamera, int cropSize, OnImageCropCompleteListener listener) {
        PickFragment f = new PickFragment();
        f.cropSize = cropSize;
        f.listener = listener;
        activity.getFragmentManager().beginTransaction().add(f, "AndroidImagePicker").commitAllowingStateLoss();
    }

    public interface OnImageCropCompleteListener {
        void onImageCropComplete(Bitmap bmp, float ratio);
    }

    @SuppressWarnings("deprecation")
    public static class PickFragment extends Fragment {
        int cropSize;
        OnImageCropCompleteListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) { // recreated without its caller: nothing to deliver to
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
            Bitmap bmp;
            try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                bmp = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return;
            }
            if (bmp == null) return;
            int side = Math.min(bmp.getWidth(), bmp.getHeight());
            Bitmap square = Bitmap.createBitmap(bmp, (bmp.getWidth() - side) / 2, (bmp.getHeight() - side) / 2, side, side);
            listener.onImageCropComplete(Bitmap.createScaledBitmap(square, cropSize, cropSize, true), (float) cropSize / side);
        }
    }
}
