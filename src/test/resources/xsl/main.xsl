<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:include href="common.xsl"/>
	<xsl:template match="/order">
		<shipment><xsl:call-template name="label"/></shipment>
	</xsl:template>
</xsl:stylesheet>
