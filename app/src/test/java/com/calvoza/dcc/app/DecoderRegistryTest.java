/*
 * Builds a Spring context by scanning com.calvoza.dcc, takes its DccService and checks it against
 * one expectation table, an EnumMap from maker to decoder class. The makers that own a factory
 * must equal the table's keys exactly, and so must the makers that own a probe adapter, so a
 * missing or extra maker fails. Then every type the service lists for a maker is looked up again
 * by its manufacturer code. The retrieved type must be non-null, belong to that maker, and build a
 * decoder of the mapped class.
 */
package com.calvoza.dcc.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.DecoderFactory;
import com.calvoza.dcc.core.DecoderProbeAdapter;
import com.calvoza.dcc.core.DecoderType;
import com.calvoza.dcc.esu.AbstractEsuDecoder;
import com.calvoza.dcc.hornby.HornbyDecoder;
import com.calvoza.dcc.lais.LaisDecoder;
import com.calvoza.dcc.lenz.LenzDecoder;
import com.calvoza.dcc.piko.PikoDecoder;
import com.calvoza.dcc.soundtraxx.SoundtraxxDecoder;
import com.calvoza.dcc.trainomatic.TrainomaticDecoder;
import com.calvoza.dcc.trix.TrixDecoder;
import com.calvoza.dcc.uhlenbrock.UhlenbrockDecoder;
import com.calvoza.dcc.ultimatemodels.UltimateModelsDecoder;
import com.calvoza.dcc.zimo.decoders.ZimoDecoder;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The Spring context over com.calvoza.dcc, as the start builds it, registers the factory, probe
 * adapter and types of each decoder maker in the build, and each registered type gives that maker's
 * decoder class.
 */
class DecoderRegistryTest {

	@Test
	void eachMakerRegistersItsTypesAndBuildsItsDecoders() {
		// Adding a maker to the build means one entry here. The keys serve as the expected set for
		// both factories and probe adapters, and EnumMap keeps them in the enum's declaration
		// order for the loop below.
		Map<NmraManufacturer, Class<?>> decoderClasses = new EnumMap<>(NmraManufacturer.class);
		// An abstract class: assertInstanceOf passes for any subclass, so each ESU type may build
		// a different concrete decoder.
		decoderClasses.put(NmraManufacturer.ESU, AbstractEsuDecoder.class);
		decoderClasses.put(NmraManufacturer.HORNBY, HornbyDecoder.class);
		decoderClasses.put(NmraManufacturer.LAISDCC, LaisDecoder.class);
		decoderClasses.put(NmraManufacturer.LENZ, LenzDecoder.class);
		decoderClasses.put(NmraManufacturer.PIKO, PikoDecoder.class);
		decoderClasses.put(NmraManufacturer.SOUNDTRAXX, SoundtraxxDecoder.class);
		decoderClasses.put(NmraManufacturer.TRAINOMATIC, TrainomaticDecoder.class);
		decoderClasses.put(NmraManufacturer.TRIX, TrixDecoder.class);
		decoderClasses.put(NmraManufacturer.UHLENBROCK, UhlenbrockDecoder.class);
		decoderClasses.put(NmraManufacturer.PUBLIC_DOMAIN_AND_DIY, UltimateModelsDecoder.class);
		decoderClasses.put(NmraManufacturer.ZIMO, ZimoDecoder.class);

		// The package constructor scans and refreshes in one step, and try-with-resources closes
		// the context even when an assertion fails.
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.calvoza.dcc")) {
			DccService dccService = context.getBean(DccService.class);

			// Only makers are compared, and as sets: two factories of one maker collapse into one
			// entry. A duplicate registration therefore passes, while a missing or surplus maker
			// fails.
			Set<NmraManufacturer> factories = dccService.getDecoderFactories().stream()
					.map(DecoderFactory::getManufacturer).collect(Collectors.toSet());
			assertEquals(decoderClasses.keySet(), factories);
			Set<NmraManufacturer> probeAdapters = dccService.getDecoderProbeAdapters().stream()
					.map(DecoderProbeAdapter::getManufacturer).collect(Collectors.toSet());
			assertEquals(decoderClasses.keySet(), probeAdapters);

			for (Map.Entry<NmraManufacturer, Class<?>> entry : decoderClasses.entrySet()) {
				List<DecoderType> types = dccService.getDecoderTypes(entry.getKey());
				// The failure message is the maker's name, so it points at the maker that
				// registered no types.
				assertFalse(types.isEmpty(), entry.getKey().name());
				for (DecoderType registered : types) {
					// Looking the type up again by its code checks that the code alone finds it.
					// The checks below use this retrieved type, and the listed type's designation
					// labels each failure.
					DecoderType type = dccService.retrieveDecoderType(entry.getKey(), registered.getManufacturerCode());
					assertNotNull(type, registered.getDesignation());
					assertEquals(entry.getKey(), type.getManufacturer());
					assertInstanceOf(entry.getValue(), dccService.createDecoderInstance(type), registered.getDesignation());
				}
			}
		}
	}
}
