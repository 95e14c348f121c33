/*
 * Converts the decoder's enabled-digital-protocols CV to and from a set of DigitalControlOption
 * values. The constructor fixes the four supported options and registers that single CV with the
 * base class. load decodes the CV bits into enabledTypes, setEnabledOptions edits that set, and
 * store encodes it back into storage. reset only empties the enabled set and leaves storage alone.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.DigitalControlConfiguration;
import com.calvoza.dcc.configuration.DigitalControlOption;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;
import com.calvoza.dcc.esu.EsuCV;

import java.util.EnumSet;

public class EsuDigitalControlConfiguration extends AbstractDecoderConfiguration
        implements DigitalControlConfiguration {
    /**
     * Protocols this decoder can run, filled once by the constructor. getSupportedOptions hands
     * out this same set, so changes made by callers affect it.
     */
    private EnumSet<DigitalControlOption> supportedTypes = EnumSet.noneOf(DigitalControlOption.class);

    /**
     * Current protocol selection. reset and load replace the set rather than clearing it, so a set
     * fetched earlier through getEnabledOptions goes stale.
     */
    private EnumSet<DigitalControlOption> enabledTypes = EnumSet.noneOf(DigitalControlOption.class);

    public EsuDigitalControlConfiguration() {
        super(DecoderConfigurationType.DIGITAL_CONTROL);

        supportedTypes.add(DigitalControlOption.DCC);
        supportedTypes.add(DigitalControlOption.MFX);
        supportedTypes.add(DigitalControlOption.SELECTRIX);
        supportedTypes.add(DigitalControlOption.MOTOROLA);

        addVariable(EsuCV.ENABLED_DIGITAL_PROTOCOLS.identifier());
    }

    @Override
    public void reset(DecoderConfigurationStorage storage) {
        enabledTypes = EnumSet.noneOf(DigitalControlOption.class);
    }

    @Override
    public void load(DecoderConfigurationStorage storage) {
        // A null value means the CV has no value in storage; the set then stays empty.
        Integer protocolBits = storage.getVariableValue(EsuCV.ENABLED_DIGITAL_PROTOCOLS.identifier());

        enabledTypes = EnumSet.noneOf(DigitalControlOption.class);
        if (protocolBits != null) {
            // Bit layout is DCC 0x01, MFX 0x02, MOTOROLA 0x04, SELECTRIX 0x08. For example, a
            // value of 0x05 enables DCC and MOTOROLA.
            if ((protocolBits & 0x01) == 0x01) {
                enabledTypes.add(DigitalControlOption.DCC);
            }
            if ((protocolBits & 0x02) == 0x02) {
                enabledTypes.add(DigitalControlOption.MFX);
            }
            if ((protocolBits & 0x04) == 0x04) {
                enabledTypes.add(DigitalControlOption.MOTOROLA);
            }
            if ((protocolBits & 0x08) == 0x08) {
                enabledTypes.add(DigitalControlOption.SELECTRIX);
            }
        }
    }

    @Override
    public void store(DecoderConfigurationStorage storage) {
        // Starts at 0x01, so the DCC bit is always written set, whatever enabledTypes holds. For
        // example, {MFX, SELECTRIX} gives 0x01 | 0x02 | 0x08 = 0x0B.
        int protocolBits = 0x01;

        if (enabledTypes.contains(DigitalControlOption.MFX)) {
            protocolBits = (protocolBits | 0x02);
        }
        if (enabledTypes.contains(DigitalControlOption.MOTOROLA)) {
            protocolBits = (protocolBits | 0x04);
        }
        if (enabledTypes.contains(DigitalControlOption.SELECTRIX)) {
            protocolBits = (protocolBits | 0x08);
        }

        storage.updateVariableValue(EsuCV.ENABLED_DIGITAL_PROTOCOLS.identifier(), protocolBits);
    }

    @Override
    public EnumSet<DigitalControlOption> getSupportedOptions() {
        return supportedTypes;
    }

    @Override
    public EnumSet<DigitalControlOption> getEnabledOptions() {
        return enabledTypes;
    }

    @Override
    public void setEnabledOptions(EnumSet<DigitalControlOption> values) {
        // Only supported options are considered, and values outside supportedTypes are ignored.
        // enabledTypes is changed in place, and values must not be null.
        for (DigitalControlOption item : supportedTypes) {
            if (values.contains(item)) {
                if (!enabledTypes.contains(item)) {
                    enabledTypes.add(item);
                }
            } else {
                if (enabledTypes.contains(item)) {
                    enabledTypes.remove(item);
                }
            }
        }
    }
}
