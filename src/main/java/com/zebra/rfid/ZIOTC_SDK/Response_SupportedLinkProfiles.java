package com.zebra.rfid.ZIOTC_SDK;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Response_SupportedLinkProfiles extends ResponseMsg {

    /**
     * The fields below mirror one C1G2RFModeTableEntry each. FromJson returns an instance without
     * setting them, so they keep their Java defaults.
     */
    public byte RFModeIndex;// <SupportedRegulatoryCapabilities><UHFBandCapabilities><SupportedUHFC1G2Interfaces><C1G2RFModeTable><C1G2RFModeTableEntry[i]><ModeIndex>
    public int BDR;// <SupportedRegulatoryCapabilities><UHFBandCapabilities><SupportedUHFC1G2Interfaces><C1G2RFModeTable><C1G2RFModeTableEntry[i]><BDR>
    public int PIE;//<SupportedRegulatoryCapabilities><UHFBandCapabilities><SupportedUHFC1G2Interfaces><C1G2RFModeTable><C1G2RFModeTableEntry[i]><PIE>
    public int MinTari;//<SupportedRegulatoryCapabilities><UHFBandCapabilities><SupportedUHFC1G2Interfaces><C1G2RFModeTable><C1G2RFModeTableEntry[i]><MinTari>
    public int MaxTari;//<SupportedRegulatoryCapabilities><UHFBandCapabilities><SupportedUHFC1G2Interfaces><C1G2RFModeTable><C1G2RFModeTableEntry[i]><MaxTari>
    public int StepTari;//<SupportedRegulatoryCapabilities><UHFBandCapabilities><SupportedUHFC1G2Interfaces><C1G2RFModeTable><C1G2RFModeTableEntry[i]><StepTari>
    public ENUM_MODULATION M;//<SupportedRegulatoryCapabilities><UHFBandCapabilities><SupportedUHFC1G2Interfaces><C1G2RFModeTable><C1G2RFModeTableEntry[i]><M>
    //0b000 == FM0
//0b001 == Miller M = 2
//0b010 == Miller M = 4
//0b011 == Miller M = 8
    public ENUM_FORWARD_LINK_MODULATION FLM;//<SupportedRegulatoryCapabilities><UHFBandCapabilities><SupportedUHFC1G2Interfaces><C1G2RFModeTable><C1G2RFModeTableEntry[i]><FLM>
    //0b00 == PR - ASK
//0b01 == SSB - ASK
//0b10 == DSB - ASK
//0b11 == Non - DSB - ASK
    public ENUM_DEVIDE_RATIO DivideRatio;//<SupportedRegulatoryCapabilities><UHFBandCapabilities><SupportedUHFC1G2Interfaces><C1G2RFModeTable><C1G2RFModeTableEntry[i]><DivideRatio>
    //0b00 == 8
//0b01 == 64 / 3
    public String contact;
    //<SupportedRegulatoryCapabilities><UHFBandCapabilities><SupportedUHFC1G2Interfaces><C1G2RFModeTable><C1G2RFModeTableEntry[i]><SpectralMaskINdicator>
    //0b00 == Unknown
//0b01 == 1 ⇒FCC mask MCS 0 spectral mask; per Table 13 and Table 160
//0b10 == 2 ⇒FCC mask MCS 1 spectral mask; per Table 13 and Table 160
//0b11 == 3 ⇒FCC mask’MCS DRM spectral mask; per subclause 7.5.2.7
    public ENUM_SPECTRAL_MASK_INDICATOR SpectralMaskIndicator;


    public boolean EPCHAGTCConformance;// true = >=2, false = 1// <SupportedRegulatoryCapabilities><UHFBandCapabilities><EPCHAGTCMaxNumSelectFiltersPerQuery>

@Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.SUPPORTEDLINKPROFILES;
    }

    /**
     * The JSON argument is not read, and every field of the result holds its default.
     */
    public static Response_SupportedLinkProfiles FromJson(JSONObject jsonObjt) {
        return new Response_SupportedLinkProfiles();
    }

    /**
     * Parses an XML string into a DOM, with surrounding whitespace trimmed. Any parse or
     * configuration failure is rethrown unchecked.
     */
    private static Document loadXMLFromString(String xml) {
        final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // refuse DTDs so external entities can't be resolved
        try {
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // Runs only when the parser rejects the doctype feature. Entity references are then
            // left unexpanded instead.
            documentBuilderFactory.setExpandEntityReferences(false);
        }
        try {
            return documentBuilderFactory.newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim())));
        } catch (ParserConfigurationException | IOException | SAXException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Searches under the first Element in the list only, and later elements are never searched.
     * Returns null for a null list, an empty list, or one with no Element.
     */
    private static NodeList getNodeList(NodeList nodeList, String tagName) {
        if (nodeList != null && nodeList.getLength() > 0) {
            for (int i = 0; i < nodeList.getLength(); ++i) {
                Node node = nodeList.item(i);
                if (node instanceof Element) {
                    return ((Element) node).getElementsByTagName(tagName);
                }
            }
        }
        return null;
    }
}
