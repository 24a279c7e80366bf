/*
 * Checks that FabConfig.Builder.build takes the values set before it, that changing the builder
 * afterwards leaves a built config unchanged, and that a later build takes the new values.
 */
package ui.fab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import icon.FabIcon;

public class FabConfigTest {
    @Test
    public void buildHoldsTheBuilderValuesAndLaterChangesLeaveItAsItWas() {
        FabIcon icon = new FabIcon();
        // elevate(4, true) sets both values that the config returns as getElevation and isRaised.
        FabConfig.Builder builder = new FabConfig.Builder().setIcon(icon).setGravity(5).setOffset(8).setShadow(true)
                .setExpanded(true).setAutoHide(true).elevate(4, true).setRadius(20);
        FabConfig config = builder.build();
        builder.setIcon(new FabIcon()).setGravity(3).setOffset(0).setShadow(false).setExpanded(false)
                .setAutoHide(false).elevate(0, false).setRadius(1);
        // The config holds the very icon object it was given, not a copy.
        assertSame(icon, config.getIcon());
        assertEquals(5, config.getGravity());
        assertEquals(8, config.getOffset());
        assertTrue(config.isShadow() && config.isExpanded() && config.isAutoHide() && config.isRaised());
        assertEquals(4, config.getElevation());
        assertEquals(20, config.getRadius());
        // A new build after the changes takes the builder's new values.
        assertEquals(3, builder.build().getGravity());
    }
}
