package com.jalrolix.mocha.business;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.ImageProfile;

import java.util.ArrayList;

/**
 * The account's own profile images (its album), as the image viewer shows them and removes them.
 */
public class ImageProfileBusiness {
    private final ApplicationController mApplication;
    private final ArrayList<ImageProfile> imageProfiles = new ArrayList<>();

    public ImageProfileBusiness(ApplicationController application) {
        mApplication = application;
    }

    public ArrayList<ImageProfile> getImageProfileList() {
        return imageProfiles;
    }

    /**
     * Drops an image the backend removed: the one at the position when it is that image, else the same image
     * wherever it stands (found by its id on the server).
     */
    public void deleteImageProfile(ImageProfile imageProfile, int position) {
        if (position >= 0 && position < imageProfiles.size() && imageProfiles.get(position) == imageProfile) {
            imageProfiles.remove(position);
            return;
        }
        for (int i = 0; i < imageProfiles.size(); i++) {
            String id = imageProfiles.get(i).getIdServerString();
            if (id != null && id.equals(imageProfile.getIdServerString())) {
                imageProfiles.remove(i);
                return;
            }
        }
    }
}
