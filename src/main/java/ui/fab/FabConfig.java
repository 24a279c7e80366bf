package ui.fab;

import icon.FabIcon;

/**
 * Immutable set of floating-button options. Instances come only from Builder.build(), and every
 * field is fixed at construction.
 */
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
     * Copies each Builder value once, so changing the Builder after build() leaves this instance
     * unchanged. The icon reference is shared, not copied.
     */
    FabConfig(FabConfig.Builder builder) {
        expanded = FabConfig.Builder.getExpanded(builder);
        offset = FabConfig.Builder.getOffset(builder);
        shadow = FabConfig.Builder.getShadow(builder);
        gravity = FabConfig.Builder.getGravity(builder);
        icon = FabConfig.Builder.getIcon(builder);
        autoHide = FabConfig.Builder.getAutoHide(builder);
        raised = FabConfig.Builder.getRaised(builder);
        elevation = FabConfig.Builder.getElevation(builder);
        radius = FabConfig.Builder.getRadius(builder);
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

    public static final class Builder {

        /**
         * Stays null unless setIcon is called, so getIcon can return null.
         */
        private FabIcon icon;

        private boolean expanded = false;

        private int offset = 0;

        private boolean shadow = false;

        /**
         * Defaults are gravity 1 and radius 1; everything else starts as false or 0.
         */
        private int gravity = 1;

        private boolean autoHide = false;

        private boolean raised = false;

        private int elevation = 0;

        private int radius = 1;

        /**
         * These static accessors let the package-private constructor read private Builder state
         * without exposing public getters.
         */
        static int getGravity(FabConfig.Builder builder) {
            return builder.gravity;
        }

        static int getElevation(FabConfig.Builder builder) {
            return builder.elevation;
        }

        static int getOffset(FabConfig.Builder builder) {
            return builder.offset;
        }

        static FabIcon getIcon(FabConfig.Builder builder) {
            return builder.icon;
        }

        static boolean getRaised(FabConfig.Builder builder) {
            return builder.raised;
        }

        static boolean getShadow(FabConfig.Builder builder) {
            return builder.shadow;
        }

        static boolean getExpanded(FabConfig.Builder builder) {
            return builder.expanded;
        }

        static boolean getAutoHide(FabConfig.Builder builder) {
            return builder.autoHide;
        }

        static int getRadius(FabConfig.Builder builder) {
            return builder.radius;
        }


        /**
         * Can be called more than once. Each call snapshots the current values into a new
         * FabConfig.
         */
        public FabConfig build() {
            return new FabConfig(this);
        }


        /**
         * The raised flag and the elevation are always set together, and calling this again
         * overwrites both.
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
