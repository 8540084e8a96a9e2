package br.com.zalnomex.syntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class SRLExtractorTest {

	private final SRLExtractor srl = new SRLExtractor("");

	@Test
	public void verbsWithTheirArgumentsAndAdjuncts() {
		String s = "<ARG=\"A0#1\">O chefe</ARG> <ARG=\"V#1\">disse</ARG> <ARG=\"A1#1\">que <ARG=\"A0#2\">ela</ARG> "
				+ "<ARG=\"V#2\">correu</ARG> <ARG=\"AM-LOC#2\">no parque</ARG></ARG> e <ARG=\"V#3\">sorriu</ARG>.";
		assertEquals(Arrays.asList("disse_ARG_V_ARG", "correu_ARG_V_ADJ", "sorriu_V"), srl.getSemanticRoleLabelling(s));
	}

	@Test
	public void sentenceWithoutArgumentsGivesNothing() {
		assertTrue(srl.getSemanticRoleLabelling("Nenhum verbo aqui.").isEmpty());
	}
}
