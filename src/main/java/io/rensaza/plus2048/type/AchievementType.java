/*
 * Lists three achievement tiers, each with a fixed image index rising from bronze to gold.
 */
package io.rensaza.plus2048.type;

public enum AchievementType {
    BRONZE(1),
    SILVER(2),
    GOLD(3);

    private final int imageIndex;

    private AchievementType(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public int getImageIndex() {
        return imageIndex;
    }
}
