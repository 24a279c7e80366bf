package icon;

/**
 * The icon of a floating button, as ui.fab.FabConfig holds it.
 */
public class FabIcon {
}
