/*
 * Reads and writes the single player profile in a local file as Base64-encoded JSON and caches it
 * after the first read. A missing file, text that is not pure Base64, or content that fails to
 * decode or parse is replaced by a default profile, which is written back at once.
 */
package io.rensaza.plus2048.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SerializationException;

import io.rensaza.plus2048.type.GridModel;
import io.rensaza.plus2048.type.GridType;

public class ProfileManager {
    /**
     * Once set, readProfile returns this object without reading the file again; writeProfile
     * writes the profile it is given and leaves this field unchanged.
     */
    private Profile profile;

    private final String PROFILE_DATA_FILE = "save/profile-v1.json";
    /**
     * Accepts only Base64 letters, digits, '/', '+' and '='; any other character, including a line
     * break inside the text, rejects the file.
     */
    private final String PROFILE_PATTERN = "^[A-Za-z0-9/+=]+$";

    public ProfileManager() {
    }

    public Profile readProfile() {
        if (profile != null) return profile;
        FileHandle profileFile = Gdx.files.local(PROFILE_DATA_FILE);
        if (profileFile.exists()) {
            Json profileJson = new Json();
            String profileAsString = profileFile.readString().trim();
            if (profileAsString.matches(PROFILE_PATTERN)) {
                try {
                    // Base64Coder throws IllegalArgumentException on malformed Base64, and Json
                    // throws SerializationException on JSON it cannot map onto Profile.
                    profile = profileJson.fromJson(Profile.class, Base64Coder.decodeString(profileAsString));
                } catch (SerializationException | IllegalArgumentException e) {
                    System.out.println(e);
                    // Replace an unreadable save with a fresh profile
                    profile = generateProfile();
                    writeProfile(profile);
                }
            } else {
                profile = generateProfile();
                writeProfile(profile);
            }
        } else {
            profile = generateProfile();
            writeProfile(profile);
        }
        return profile;
    }

    public void writeProfile(Profile profile) {
        FileHandle profileFile = Gdx.files.local(PROFILE_DATA_FILE);
        Json profileJson = new Json();
        String profileAsText = profileJson.toJson(profile);
        profileAsText = Base64Coder.encodeString(profileAsText);
        // Passing false overwrites the file instead of appending to it.
        profileFile.writeString(profileAsText, false);
    }

    private Profile generateProfile() {
        Profile profile = new Profile();
        Array<GridModel> models = new Array<GridModel>();
        // Model i gets an (i + 4) by (i + 4) grid, so the three saves are 4x4, 5x5 and 6x6.
        for (int i = 0; i < 3; i++) {
            GridModel gridModel = new GridModel();
            gridModel.setScore(0);
            gridModel.setBest(0);
            // Zero marks an empty cell, so each game starts with no tiles.
            gridModel.setTiles(new int[i + 4][i + 4]);
            models.add(gridModel);
        }
        profile.setGridModels(models);
        profile.setCurrentGridType(GridType.SMALL);

        return profile;
    }
}
