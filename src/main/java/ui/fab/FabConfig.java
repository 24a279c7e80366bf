/*
 * Holds an immutable set of floating-button settings: Builder collects values through chainable
 * setters, and build copies them into a new FabConfig whose fields are all final and reachable
 * only through getters. Each build call snapshots the builder's current values, so one builder can
 * produce several configs.
 */
package ui.fab;

import icon.FabIcon;

public final class FabConfig {

    private final boolean expanded;

    private final int offset;

    private final boolean shadow;

    private final int gravity;

    private final FabIcon icon;

    private final boolean autoHide;

    private final boolean raised;

    private final int elevation;

    private final int radius;

    /**
     * Package-private, so outside ui.fab a config can only come from Builder.build; each field is
     * copied as given, with no range checks.
     */
    FabConfig(FabConfig.Builder builder) {
        expanded = builder.expanded;
        offset = builder.offset;
        shadow = builder.shadow;
        gravity = builder.gravity;
        icon = builder.icon;
        autoHide = builder.autoHide;
        raised = builder.raised;
        elevation = builder.elevation;
        radius = builder.radius;
    }

    public int getGravity() {
        return gravity;
    }

    public int getOffset() {
        return offset;
    }

    public FabIcon getIcon() {
        return icon;
    }

    public boolean isShadow() {
        return shadow;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public final int getElevation() {
        return elevation;
    }

    public final boolean isRaised() {
        return raised;
    }

    public final boolean isAutoHide() {
        return autoHide;
    }

    public final int getRadius() {
        return radius;
    }

    /**
     * Values never set fall back to these defaults: gravity 1, radius 1, offset and elevation 0,
     * every flag false and a null icon.
     */
    public static final class Builder {

        /**
         * Stays null unless setIcon is called, so getIcon can return null.
         */
        private FabIcon icon;

        private boolean expanded = false;

        private int offset = 0;

        private boolean shadow = false;

        private int gravity = 1;

        private boolean autoHide = false;

        private boolean raised = false;

        private int elevation = 0;

        private int radius = 1;

        public FabConfig build() {
            return new FabConfig(this);
        }


        /**
         * Sets raised and elevation together in one call; the builder has no separate setter for
         * either.
         */
        public FabConfig.Builder elevate(int elevation, boolean raised) {
            this.raised = raised;
            this.elevation = elevation;
            return this;
        }

        public FabConfig.Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }


        public FabConfig.Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public FabConfig.Builder setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
            return this;
        }

        public FabConfig.Builder setShadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        public FabConfig.Builder setExpanded(boolean expanded) {
            this.expanded = expanded;
            return this;
        }

        public FabConfig.Builder setIcon(FabIcon icon) {
            this.icon = icon;
            return this;
        }


        public final FabConfig.Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }
    }
}
