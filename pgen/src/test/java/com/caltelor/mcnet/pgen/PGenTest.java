/*
 * Checks that a package of three queries prepares to an exact text and extracts back to the same
 * queries and text, and that each malformed text raises PackageParseException.
 */
package com.caltelor.mcnet.pgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.caltelor.mcnet.pgen.elements.NetworkPackage;
import com.caltelor.mcnet.pgen.elements.NetworkQuery;
import com.caltelor.mcnet.pgen.exceptions.PackageParseException;

import java.util.Arrays;

import org.junit.Test;

public class PGenTest
{
    @Test
    public void packagePreparesAndExtractsBack() throws Exception
    {
        NetworkQuery msg = new NetworkQuery("m");
        msg.addArgument("usr", "Alice");
        // The value mixes tag and separator characters, a non-ASCII degree sign, "%" and "+", so
        // each must be percent-encoded and decoded back unchanged.
        msg.addArgument("msg", "hello [world] 20°C ~ $5 100% a+b");
        NetworkQuery inv = new NetworkQuery("is");
        inv.addArgument("idl", "1", "4");
        // An argument with no values prepares as the bare name "al".
        inv.addArgument("al", new String[0]);
        NetworkPackage pack = new NetworkPackage(msg);
        pack.addQuery(inv);
        pack.addQuery(new NetworkQuery("cc"));

        String text = pack.prepare();
        assertEquals("[m°usr$Alice~msg$hello+%5Bworld%5D+20%C2%B0C+%7E+%245+100%25+a%2Bb][is°idl$1$4~al][cc]", text);

        NetworkPackage back = NetworkPackage.extract(text);
        assertEquals(3, back.queries().size());
        NetworkQuery m = back.queries().get(0);
        assertEquals("m", m.getIdent());
        assertEquals("Alice", m.getArgument("usr").value(0));
        assertEquals("hello [world] 20°C ~ $5 100% a+b", m.getArgument("msg").value(0));
        assertNull(m.getArgument("idl"));
        NetworkQuery is = back.queries().get(1);
        assertEquals(Arrays.asList("1", "4"), is.getArgument("idl").values());
        assertTrue(is.getArgument("al").values().isEmpty());
        assertEquals("cc", back.queries().get(2).getIdent());
        // Preparing the extracted package must reproduce the text exactly, so argument order and
        // encoding survive the round trip.
        assertEquals(text, back.prepare());
    }

    @Test
    public void malformedTextRaisesParseException()
    {
        // The cases are text before or after a query, an unclosed query, a query opened inside
        // another, an empty ident twice, and a truncated percent escape.
        for(String bad : new String[] {"x[cc]", "[cc]x", "[m°usr$a", "[m[cc]", "[°usr$a]", "[]", "[m°msg$100%]"})
        {
            try
            {
                NetworkPackage.extract(bad);
                fail("no exception for " + bad);
            }
            catch(PackageParseException expected)
            {
            }
        }
    }
}
