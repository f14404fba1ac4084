/*
 * Stamps one image onto every page of an existing PDF through the com.lowagie PdfReader and
 * PdfStamper API. The result is written to a new file, named by a timestamp, in the given output
 * directory. Any error deletes that file and rethrows the original throwable unchanged and
 * undeclared.
 */
package signature.hand.wfive.pdf;

import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class PdfExporter {
    public static void exportPdf(String inputPath, String imagePath, String outputPdfPath) {
        File output = new File(outputPdfPath + "/" + FileNames.generateTimestampName() + ".pdf");
        PdfReader pdfReader = null;
        try (FileOutputStream fos = new FileOutputStream(output)) {
                BufferedOutputStream bs = new BufferedOutputStream(fos);

                pdfReader = new PdfReader(inputPath);
                PdfStamper pdfStamper = new PdfStamper(pdfReader, bs);
                // PDF pages are numbered from 1, so pageEnd is the count plus one; a 3-page file
                // loops over i = 1, 2 and 3.
                int pageEnd = pdfReader.getNumberOfPages() + 1;
                PdfGState gs = new PdfGState();
                //在PDF上添加内容
                for (int i = 1; i < pageEnd; i++) {
                    PdfContentByte overContent = pdfStamper.getOverContent(i);
                    // A fill opacity of 0.8 reaches the image through the graphics state set on
                    // each page's over-content layer, which sits on top of the existing content.
                    gs.setFillOpacity(0.8f);

                    overContent.setGState(gs);
                    Image image = Image.getInstance(imagePath);
                    image.setAbsolutePosition(0f, 0f);
                    image.scaleToFit(200f, 200f);
                    image.scalePercent(150f);
                    // Each scale call replaces the size set by the one before, so only
                    // scaleAbsolute counts: the image is 100 by 100 points at the bottom-left
                    // corner.
                    image.scaleAbsolute(100f, 100f);
                    overContent.addImage(image);
                    overContent.stroke();

                }
                pdfStamper.close();
                pdfReader.close();
        } catch (Throwable e) {
            // A failed export closes the reader and leaves no partial PDF behind.
            if (pdfReader != null) {
                pdfReader.close();
            }
            output.delete();
            throw sneakyThrow(e);
        }
    }

    // Rethrows any exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast never fails; in exportPdf, which declares no checked
        // exceptions, T is inferred as RuntimeException, and the caller's throw only satisfies the
        // compiler.
        throw (T) thrown;
    }

}
