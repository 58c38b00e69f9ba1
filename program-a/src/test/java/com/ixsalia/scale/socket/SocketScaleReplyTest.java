/*
 * Checks the two scale-reply parsers on frames built the way a network scale's reply reaches the
 * till. Each test first turns raw bytes into spaced hex text with hex().
 * ScaleMessageConverter.INSTANCE then turns that text back into bytes, which go to
 * AsciiScaleParser or MixedBinaryScaleParser. Pricing-scale replies are plain ASCII lines of
 * grams, unit price and total. Industrial frames carry a status letter, a weight and a unit
 * between a start byte and an end byte. A reply without a readable weight must raise
 * IllegalArgumentException.
 */
package com.ixsalia.scale.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

/**
 * A network scale's reply as NewScaleModel reads it: the device service hands over the frame as
 * hex text, ScaleMessageConverter turns it back into bytes, and the parser of the scale's type
 * (type 4: pricing scale, others: industrial scale) gives the weight the till uses.
 */
public class SocketScaleReplyTest {

    /**
     * Writes each byte as two upper-case hex digits followed by a space, so {0x02, 0x41} becomes
     * "02 41 ". The text ends with a space after the last byte.
     */
    private static String hex(byte[] frame) {
        StringBuilder text = new StringBuilder();
        for (byte b : frame) {
            text.append(String.format("%02X ", b));
        }
        return text.toString();
    }

    /**
     * Puts the ASCII payload between 0x02 and 0x03, the ASCII start-of-text and end-of-text bytes,
     * so the frame is two bytes longer than the payload. For example, "S- 1" becomes 02 53 2D 20
     * 31 03.
     */
    private static byte[] frame(String payload) {
        byte[] body = payload.getBytes(StandardCharsets.US_ASCII);
        byte[] frame = new byte[body.length + 2];
        frame[0] = 0x02;
        System.arraycopy(body, 0, frame, 1, body.length);
        frame[frame.length - 1] = 0x03;
        return frame;
    }

    @Test
    public void pricingScaleSendsGramsThenUnitPriceAndTotal() throws Exception {
        // The weight field 01250 is in grams and must read back as 1.25 kg. CR LF pairs sit on
        // both sides of the line.
        byte[] reply = "\r\n01250 12.50 15.63\r\n".getBytes(StandardCharsets.US_ASCII);
        WeightReading reading = new AsciiScaleParser().parse(ScaleMessageConverter.INSTANCE.convert(hex(reply)));
        assertEquals(1.25, reading.getWeight(), 1e-9);
        assertEquals(WeightUnit.KG, reading.getUnit());
        assertEquals(12.50, reading.getUnitPrice(), 1e-9);
        assertEquals(15.63, reading.getTotalPrice(), 1e-9);
    }

    @Test
    public void industrialScaleFrameGivesWeightItsStabilityAndUnit() throws Exception {
        MixedBinaryScaleParser parser = new MixedBinaryScaleParser();
        // A leading S must give a stable reading and a leading U an unstable one. The letter after
        // the unit (H, L) is not asserted on.
        WeightReading stable = parser.parse(ScaleMessageConverter.INSTANCE.convert(hex(frame("S- 000.800 kgH"))));
        assertEquals(0.8, stable.getWeight(), 1e-9);
        assertEquals(WeightStatus.STABLE, stable.getStatus());
        assertEquals(WeightUnit.KG, stable.getUnit());

        WeightReading moving = parser.parse(ScaleMessageConverter.INSTANCE.convert(hex(frame("U- 002.450 lbL"))));
        assertEquals(2.45, moving.getWeight(), 1e-9);
        assertEquals(WeightStatus.UNSTABLE, moving.getStatus());
        assertEquals(WeightUnit.LB, moving.getUnit());
    }

    @Test
    public void industrialFrameWithBinaryEndsAndNoSpaceAfterTheStatus() throws Exception {
        byte[] reply = frame("S-001.250 lb");
        // Bytes outside ASCII replace the frame's two ends. 0xAA and 0xBB still format as AA and
        // BB, because Formatter adds 256 to a negative Byte argument for %X.
        reply[0] = (byte) 0xAA;
        reply[reply.length - 1] = (byte) 0xBB;
        WeightReading reading = new MixedBinaryScaleParser().parse(ScaleMessageConverter.INSTANCE.convert(hex(reply)));
        assertEquals(1.25, reading.getWeight(), 1e-9);
        assertEquals(WeightStatus.STABLE, reading.getStatus());
        assertEquals(WeightUnit.LB, reading.getUnit());
    }

    @Test
    public void replyWithoutAWeightIsRefused() throws Exception {
        try {
            // ERR stands where the digits of the weight would be.
            new MixedBinaryScaleParser().parse(ScaleMessageConverter.INSTANCE.convert(hex(frame("S- ERR kg"))));
            fail("an industrial frame without a weight gave a reading");
        } catch (IllegalArgumentException expected) {
            // NewScaleModel then keeps the last weight
        }
        try {
            // OL stands in the net-weight place, ahead of a price and a zero total.
            byte[] overload = "OL 12.50 0\r\n".getBytes(StandardCharsets.US_ASCII);
            new AsciiScaleParser().parse(ScaleMessageConverter.INSTANCE.convert(hex(overload)));
            fail("a pricing-scale reply without a net weight gave a reading");
        } catch (IllegalArgumentException expected) {
            // NewScaleModel then keeps the last weight
        }
    }
}
