package nc.core.systemutil.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class ClasspathFileUtils {

	/*
	 * Sometimes classpath files need to be handled as {@link Files}. For these
	 * reasons we will save files into the temp directory. In case if we don't
	 * need files in the temporary directory anymore we must delete it manually.
	 */
	public static File getClasspathFileSavedInTempDirectory(String relativePath) throws IOException {
		
		Resource resource = getClasspathResource(relativePath);
		
		String fullFilename = resource.getFilename();
		String filename = FilenameUtils.removeExtension(fullFilename);
		String extension = FilenameUtils.getExtension(fullFilename); 
		
		// The temp file keeps the original name as prefix and extension as suffix so consumers
		// that sniff by extension still work; createTempFile inserts a random part between them.
		File tempFile = Files.createTempFile(filename, "." + extension).toFile();
		// Caller owns the returned file and must delete it; only a failed copy removes it here.
		try {
			FileUtils.copyInputStreamToFile(resource.getInputStream(), tempFile);
		} catch (IOException e) {
			FileUtils.deleteQuietly(tempFile);
			throw e;
		}
		return tempFile;		
	}

	/**
	 * Without a scheme prefix the resolver treats the path as classpath-relative; "file:" or
	 * "classpath:" prefixes are honoured as given.
	 */
	public static Resource getClasspathResource(String relativePath) {
		PathMatchingResourcePatternResolver pathMatchingResourcePatternResolver = new PathMatchingResourcePatternResolver();
		return pathMatchingResourcePatternResolver.getResource(relativePath);
	}
}
