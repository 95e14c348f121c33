package com.calvoza.dcc.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * AbstractPortAdapterSettings is the base class of all port adapter configuration classes
 *
 */
public abstract class AbstractPortAdapterSettings implements PortAdapterSettings
{
    /**
     * The type of this port adapter settings
     */
    private PortAdapterType type;

    /**
     * Options associated to this protocol
     */
    private Map<OptionType, OptionValue> options = new HashMap<>();



    /**
     * Constructor
     * @param type is the port adapter type
     */
    protected AbstractPortAdapterSettings(final PortAdapterType type)
    {
        this.type = type;
    }


    @Override
    public PortAdapterType getType()
    {
        return this.type;
    }

    @Override
    public OptionValue getOption(OptionType type) {
        return this.options.get(type);
    }

    @Override
    public OptionValue setOption(OptionType type, String value) {
        // On first use a transient option is created, its descriptor built from this first value;
        // later calls update the same option in place.
        OptionValue option = this.options.get(type);
        if (option == null) {
            OptionDescriptor descriptor = new TransiantOptionDescriptor(type, value);
            option = new TransiantOptionValue(descriptor, value);
            this.options.put(type, option);
        }
        option.setTextValue(value);
        return option;
    }

    @Override
    public OptionValue setOption(OptionType type, int value) {
        OptionValue option = this.options.get(type);
        if (option == null) {
            OptionDescriptor descriptor = new TransiantOptionDescriptor(type, value);
            option = new TransiantOptionValue(descriptor, value);
            this.options.put(type, option);
        }
        option.setIntegerValue(value);
        return option;
    }

    @Override
    public OptionValue setOption(OptionType type, boolean value) {
        OptionValue option = this.options.get(type);
        if (option == null) {
            OptionDescriptor descriptor = new TransiantOptionDescriptor(type, value);
            option = new TransiantOptionValue(descriptor, value);
            this.options.put(type, option);
        }
        option.setBooleanValue(value);
        return option;
    }

    @Override
    public Collection<OptionValue> getOptions() {
        // Returns the live map view, so options added later show up in it.
        return options.values();
    }

    @Override
    public Map<OptionType, OptionValue> getOptionMap() {
        // Returns the map itself, so changes through it alter these settings.
        return options;
    }

    /**
     * Use this method to set an option
     * @param value is the option to add
     */
    protected void addOption(OptionValue value) {
        // Keyed by the descriptor type, replacing any option already held for that type.
        this.options.put(value.getDescriptor().getType(), value);
    }

    /**
     * Use this method to set an option
     * @param descriptor is the option to add
     */
    protected void addDefaultOption(OptionDescriptor descriptor) {
        // Replaces any existing option of that type with a new value built from the descriptor
        // alone.
        this.options.put(descriptor.getType(), new TransiantOptionValue(descriptor));
    }


}
