package belrato.hopperbundles;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HopperBundles implements ModInitializer {
	// This logger is used to write text to the console and the log file.
	// It is considered best practice to use your mod id as the logger's name.
	// That way, it's clear which mod wrote info, warnings, and errors.
	public static final String MOD_ID = "hopper-bundles";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * A pot with at least this many non-brick faces makes hopper insertion strict; with 3, one
	 * brick face or none selects strict mode.
	 */
	public static final int SHERD_STRICTNESS_THRESHOLD = 3;
	public static final int BRICK_STRICTNESS_THRESHOLD = -1;

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Hopper Bundles, by ExampleModder");
		DecoratedPotDispenserBehavior.registerPotDispenser();
	}
}
