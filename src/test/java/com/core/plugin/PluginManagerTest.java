/*
 * Checks PluginManager's registry. loadPlugin creates a plugin from its class and addPlugin takes
 * an instance. Lookups by class, name, type and tag must return that same instance. A second
 * plugin of an already registered class, and a class that is not a Plugin, must be refused.
 */
package com.core.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PluginManagerTest {

    /**
     * Tag 7 sets this plugin apart from OtherPlugin, which keeps the default tag 0.
     */
    public static class TaggedPlugin extends Plugin {
        @Override
        public int getTag() {
            return 7;
        }
    }

    public static class OtherPlugin extends Plugin {
    }

    @Test
    public void addsLoadsAndFindsByClassNameTypeAndTag() {
        PluginManager manager = new PluginManager();
        assertTrue(manager.loadPlugin(TaggedPlugin.class));
        OtherPlugin other = new OtherPlugin();
        assertTrue(manager.addPlugin(other));
        Plugin tagged = manager.findPlugin(TaggedPlugin.class);
        assertTrue(tagged instanceof TaggedPlugin);
        assertSame(tagged, manager.findPluginByName(TaggedPlugin.class.getName()));
        // Both plugins match Plugin.class; the test expects the one loaded first, TaggedPlugin.
        assertSame(tagged, manager.findPluginByType(Plugin.class));
        assertSame(other, manager.findPluginByType(OtherPlugin.class));
        assertSame(tagged, manager.findPluginByTag(7));
        assertNull(manager.findPluginByTag(8));
    }

    @Test
    public void rejectsASecondInstanceOfAClassAndANonPlugin() {
        PluginManager manager = new PluginManager();
        assertTrue(manager.addPlugin(new OtherPlugin()));
        assertFalse(manager.addPlugin(new OtherPlugin()));
        // The duplicate check also covers loadPlugin, so both ways of registering refuse a class
        // already present.
        assertFalse(manager.loadPlugin(OtherPlugin.class));
        assertFalse(manager.loadPlugin(String.class));
        assertNull(manager.findPlugin(String.class));
    }
}
